/*
 * Defines a request to a user store. It targets the server object and carries one request type,
 * fixed at construction, and INITIALIZE is the only value of that type.
 */
package com.esri.arcgis.discovery.admin.security.impl.dotnet;

import com.esri.arcgis.discovery.Request;
import com.esri.arcgis.discovery.RequestTarget;

/**
 * A request to a .NET user store.
 */
public class UserStoreRequest extends Request {
    private static final long serialVersionUID = 1L;

    private final UserStoreRequestType userStoreRequestType;

    public UserStoreRequest(UserStoreRequestType userStoreRequestType) {
        super(RequestTarget.SERVER_OBJECT);
        this.userStoreRequestType = userStoreRequestType;
    }

    public UserStoreRequestType getUserStoreRequestType() {
        return userStoreRequestType;
    }

    public enum UserStoreRequestType {
        INITIALIZE
    }
}
