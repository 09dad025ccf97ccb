package com.esri.arcgis.discovery.logging.impl;

public class LogService {
    public static LogServiceMXBean getLogServiceMXBean(String arg0) { throw new UnsupportedOperationException(); }
}
