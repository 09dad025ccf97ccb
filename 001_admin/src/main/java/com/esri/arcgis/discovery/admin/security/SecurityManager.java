package com.esri.arcgis.discovery.admin.security;

import com.esri.arcgis.discovery.admin.AdminException;
import com.esri.arcgis.discovery.admin.store.ConfigStore;

/**
 * The security manager of the site. It answers from the security config in the store, read on each call.
 */
public class SecurityManager {

    private final ConfigStore store;

    public SecurityManager(ConfigStore store) {
        this.store = store;
    }

    /** The stored security config, or a new default one when the site has none. */
    public SecurityConfig getSecurityConfig() throws AdminException {
        SecurityConfig config = store.getSecurityConfig();
        return config == null ? new SecurityConfig() : config;
    }

    /** Whether the server is federated with a portal: false on a site that has no security config. */
    public boolean isFederatedServer() throws AdminException {
        SecurityConfig config = store.getSecurityConfig();
        return config != null && config.isFederated();
    }
}
