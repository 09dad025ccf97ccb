package com.esri.arcgis.discovery.admin.system.handlers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the REST handler configuration of this process, built when first needed.
 */
public class RestConfigManager {

    private static final Map<String, Object> restConfig = new ConcurrentHashMap<String, Object>();

    private RestConfigManager() {
    }

    /**
     * Drops the REST handler configuration so that it is built again from the site, after its clusters changed.
     */
    public static void reinitializeRest() {
        restConfig.clear();
    }
}
