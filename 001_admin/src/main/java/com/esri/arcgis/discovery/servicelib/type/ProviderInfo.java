package com.esri.arcgis.discovery.servicelib.type;

import java.util.Map;

/**
 * A service provider as the provider registry describes it: its type, the GISService class that serves its
 * services and its properties.
 */
public class ProviderInfo {

    private final String providerType;
    private final String serviceClassName;
    private final Map<String, String> properties;

    public ProviderInfo(String providerType, String serviceClassName, Map<String, String> properties) {
        this.providerType = providerType;
        this.serviceClassName = serviceClassName;
        this.properties = properties;
    }

    public String getProviderType() {
        return providerType;
    }

    /**
     * @return the name of the GISService class that serves the provider's services
     */
    public String getServiceClassName() {
        return serviceClassName;
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}
