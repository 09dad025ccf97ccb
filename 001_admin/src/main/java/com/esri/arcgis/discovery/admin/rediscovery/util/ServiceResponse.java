package com.esri.arcgis.discovery.admin.rediscovery.util;

import com.esri.arcgis.discovery.Response;

/**
 * Payload of a service or catalog response: the response of the service or catalog.
 */
public class ServiceResponse {

    public Response response;

    public ServiceResponse(Response response) {
        this.response = response;
    }
}
