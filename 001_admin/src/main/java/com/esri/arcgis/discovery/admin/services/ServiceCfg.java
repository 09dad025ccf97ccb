/*
 * Builds an immutable snapshot of a Service when it is constructed. Every field is final and
 * copied once, so later edits to the Service do not reach the summary. The extensions are copied
 * into a new insertion-ordered map, which is then wrapped as read-only.
 */
package com.esri.arcgis.discovery.admin.services;

import com.esri.arcgis.discovery.admin.State;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The summary of a service that the store and the service manager hand out: name, type, description, capabilities,
 * provider (empty when the service names none), configured state, cluster and extensions.
 */
public class ServiceCfg implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String type;
    private final String description;
    private final String capabilities;
    private final String provider;
    private final State configuredState;
    private final String clusterName;
    private final boolean deprecated;
    private final Map<String, Extension> extensions;

    /** The summary of this service. */
    public ServiceCfg(Service service) {
        this.name = service.getName();
        this.type = service.getType();
        this.description = service.getDescription();
        this.capabilities = service.getCapabilities();
        // A null provider becomes "", so getProvider never returns null; a provider set to ""
        // gives the same result.
        this.provider = service.getProvider() == null ? "" : service.getProvider();
        this.configuredState = service.getConfiguredState();
        this.clusterName = service.getClusterName();
        // Always false; no constructor argument or setter changes it.
        this.deprecated = false;
        // Copying before wrapping matters: wrapping service.getAllExtensions() directly would
        // block writes but would still show later changes to the live map. The Extension objects
        // themselves are shared, not copied.
        this.extensions = Collections.unmodifiableMap(new LinkedHashMap<String, Extension>(service.getAllExtensions()));
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public String getProvider() {
        return provider;
    }

    public State getConfiguredState() {
        return configuredState;
    }

    public String getClusterName() {
        return clusterName;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    /** The extensions by type name (read-only). */
    public Map<String, Extension> getAllExtensions() {
        return extensions;
    }

    @Override
    public String toString() {
        return name + "." + type;
    }
}
