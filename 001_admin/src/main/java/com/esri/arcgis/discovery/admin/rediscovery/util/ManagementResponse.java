package com.esri.arcgis.discovery.admin.rediscovery.util;

public class ManagementResponse {
    public ManagementResponse.ResponseStatus messageResponseStatus;
    public Object response;

    public enum ResponseStatus {
        SUCCEEDED, FAILED;
    }
}
