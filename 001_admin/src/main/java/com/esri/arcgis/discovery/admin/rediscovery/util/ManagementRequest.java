package com.esri.arcgis.discovery.admin.rediscovery.util;

/**
 * Payload of a management request: the service it addresses (folder, name, type), the resource (one service or
 * the services manager) and the event asked for.
 */
public class ManagementRequest {

    public String folderName;
    public String serviceName;
    public String serviceType;
    public Resource resource;
    public Event event;

    public ManagementRequest(String folderName, String serviceName, String serviceType, Resource resource,
            Event event) {
        this.folderName = folderName;
        this.serviceName = serviceName;
        this.serviceType = serviceType;
        this.resource = resource;
        this.event = event;
    }

    public enum Resource {
        SERVICE, SERVICES_MANAGER
    }

    public enum Event {
        START, STOP, STATS, INITIALIZE, INITIALIZE_TEST
    }
}
