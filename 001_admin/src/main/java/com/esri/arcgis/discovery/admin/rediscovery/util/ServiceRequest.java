package com.esri.arcgis.discovery.admin.rediscovery.util;

public class ServiceRequest {
    public String fqsn;
}
