package com.esri.arcgis.discovery.servicelib;

/**
 * Thrown when a request waited too long for a server object instance.
 */
public class AGSUsageTimeoutException extends Exception {
    private static final long serialVersionUID = 1L;
}
