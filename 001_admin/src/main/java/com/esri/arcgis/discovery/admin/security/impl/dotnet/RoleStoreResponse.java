package com.esri.arcgis.discovery.admin.security.impl.dotnet;

import com.esri.arcgis.discovery.Response;

/**
 * The response of a .NET role store; an initialize request answers whether the store is connected.
 */
public class RoleStoreResponse extends Response {
    private static final long serialVersionUID = 1L;

    public boolean isConnected;
}
