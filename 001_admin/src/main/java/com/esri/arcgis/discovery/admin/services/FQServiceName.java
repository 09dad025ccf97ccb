package com.esri.arcgis.discovery.admin.services;

import java.io.Serializable;
import java.util.Objects;

/**
 * The fully qualified name of a service: folder (empty for the root folder), name and type.
 */
public class FQServiceName implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String folderName;
    private final String serviceName;
    private final String serviceType;

    public FQServiceName(String folderName, String serviceName, String serviceType) {
        this.folderName = folderName == null ? "" : folderName;
        this.serviceName = serviceName;
        this.serviceType = serviceType;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FQServiceName)) {
            return false;
        }
        FQServiceName other = (FQServiceName) o;
        return folderName.equals(other.folderName) && Objects.equals(serviceName, other.serviceName)
                && Objects.equals(serviceType, other.serviceType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(folderName, serviceName, serviceType);
    }

    /** folder/name.type, or name.type in the root folder. */
    @Override
    public String toString() {
        return (folderName.isEmpty() ? "" : folderName + "/") + serviceName + "." + serviceType;
    }
}
