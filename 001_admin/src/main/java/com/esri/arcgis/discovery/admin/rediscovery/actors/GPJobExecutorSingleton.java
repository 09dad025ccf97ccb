package com.esri.arcgis.discovery.admin.rediscovery.actors;

/**
 * State of the executor of geoprocessing jobs: it is always enabled and never blocks other messages.
 */
public class GPJobExecutorSingleton {

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isDisabled() {
        return false;
    }

    public static boolean isBlocked() {
        return false;
    }
}
