package com.esri.arcgis.discovery.admin;

/**
 * The configured (desired) state of a cluster, a machine or a service.
 */
public enum State {
    STARTED, STOPPED
}
