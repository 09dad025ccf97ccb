package com.esri.arcgis.discovery.admin.rediscovery.util;

public class ManagementRequest {
    public String folderName;
    public String serviceName;
    public String serviceType;
    public ManagementRequest.Resource resource;
    public ManagementRequest.Event event;

    public enum Resource {
        SERVICE, SERVICES_MANAGER;
    }

    public enum Event {
        START, STOP, STATS, INITIALIZE, INITIALIZE_TEST;
    }
}
