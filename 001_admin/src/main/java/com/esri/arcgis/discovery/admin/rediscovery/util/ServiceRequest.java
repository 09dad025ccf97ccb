package com.esri.arcgis.discovery.admin.rediscovery.util;

import com.esri.arcgis.discovery.Request;

/**
 * Payload of a service or catalog request: the fully qualified name of the service and the request itself.
 */
public class ServiceRequest {

    public String fqsn;
    public Request request;

    public ServiceRequest(String fqsn, Request request) {
        this.fqsn = fqsn;
        this.request = request;
    }
}
