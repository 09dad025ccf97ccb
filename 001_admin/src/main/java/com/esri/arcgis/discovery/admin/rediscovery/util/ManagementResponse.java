package com.esri.arcgis.discovery.admin.rediscovery.util;

/**
 * Payload of a management response: its status and, for statistics, the JSON object of instance numbers.
 */
public class ManagementResponse {

    public ResponseStatus messageResponseStatus;
    public Object response;

    public ManagementResponse(ResponseStatus messageResponseStatus, Object response) {
        this.messageResponseStatus = messageResponseStatus;
        this.response = response;
    }

    public enum ResponseStatus {
        SUCCEEDED, FAILED
    }
}
