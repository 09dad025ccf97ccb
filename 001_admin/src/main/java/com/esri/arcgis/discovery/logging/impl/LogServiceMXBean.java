package com.esri.arcgis.discovery.logging.impl;

import com.esri.arcgis.discovery.logging.LogConfig;

public interface LogServiceMXBean {
    void configure(LogConfig arg0);
}
