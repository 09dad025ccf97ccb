package com.esri.arcgis.discovery.servicelib;

/**
 * Isolation of a server context.
 */
public enum ServerContextType {
    HIGH_ISOLATION
}
