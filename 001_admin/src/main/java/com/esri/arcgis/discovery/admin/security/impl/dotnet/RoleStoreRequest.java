/*
 * Defines a request to a role store. It targets the server object and carries one request type,
 * fixed at construction, and INITIALIZE is the only value of that type.
 */
package com.esri.arcgis.discovery.admin.security.impl.dotnet;

import com.esri.arcgis.discovery.Request;
import com.esri.arcgis.discovery.RequestTarget;

/**
 * A request to a .NET role store.
 */
public class RoleStoreRequest extends Request {
    private static final long serialVersionUID = 1L;

    private final RoleStoreRequestType roleStoreRequestType;

    public RoleStoreRequest(RoleStoreRequestType roleStoreRequestType) {
        super(RequestTarget.SERVER_OBJECT);
        this.roleStoreRequestType = roleStoreRequestType;
    }

    public RoleStoreRequestType getRoleStoreRequestType() {
        return roleStoreRequestType;
    }

    public enum RoleStoreRequestType {
        INITIALIZE
    }
}
