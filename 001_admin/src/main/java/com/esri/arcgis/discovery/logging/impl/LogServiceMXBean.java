package com.esri.arcgis.discovery.logging.impl;

import com.esri.arcgis.discovery.admin.AdminException;
import com.esri.arcgis.discovery.logging.LogConfig;

/**
 * Management interface of the log service of this machine.
 */
public interface LogServiceMXBean {

    /**
     * Applies the log settings (with their statistics settings) on this machine.
     */
    void configure(LogConfig config) throws AdminException;
}
