package com.esri.arcgis.discovery.admin.services;

/**
 * How a service's instances share processes: HIGH gives each instance its own process, LOW lets several share one.
 */
public enum IsolationLevel {
    HIGH, LOW;
}
