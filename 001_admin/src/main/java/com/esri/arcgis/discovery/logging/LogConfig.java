package com.esri.arcgis.discovery.logging;

import com.esri.arcgis.discovery.statistics.StatConfig;

public class LogConfig {
    public StatConfig getStatConfig() { throw new UnsupportedOperationException(); }
    public void setStatConfig(StatConfig arg0) { throw new UnsupportedOperationException(); }
}
