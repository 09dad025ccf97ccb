package com.esri.arcgis.discovery.logging;

/**
 * Log levels, from the most detailed to the most severe.
 */
public enum Level {
    FINE, INFO, WARNING, SEVERE
}
