package com.esri.arcgis.discovery.admin.services;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An extension of a service (a server object extension): its type name, whether it is enabled, its capabilities
 * and its properties.
 */
public class Extension implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String serviceType;
    private final String type;
    private boolean enabled;
    private String capabilities;
    private final Map<String, String> properties = new LinkedHashMap<String, String>();

    /**
     * @param serviceType the type of the service the extension belongs to
     * @param type the type name of the extension
     */
    public Extension(String serviceType, String type) {
        this.serviceType = serviceType;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    /** The properties by name (the live map). */
    public Map<String, String> getExtensionProperties() {
        return properties;
    }

    public void setExtensionProperty(String name, String value) {
        properties.put(name, value);
    }
}
