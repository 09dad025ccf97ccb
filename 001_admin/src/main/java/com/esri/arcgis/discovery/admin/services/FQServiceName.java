package com.esri.arcgis.discovery.admin.services;

/**
 * The fully qualified name of a service: folder (empty for the root folder), name and type.
 */
public class FQServiceName {

    private final String folderName;
    private final String serviceName;
    private final String serviceType;

    public FQServiceName(String folderName, String serviceName, String serviceType) {
        this.folderName = folderName == null ? "" : folderName;
        this.serviceName = serviceName;
        this.serviceType = serviceType;
    }

    /** folder/name.type, or name.type in the root folder. */
    @Override
    public String toString() {
        return (folderName.isEmpty() ? "" : folderName + "/") + serviceName + "." + serviceType;
    }
}
