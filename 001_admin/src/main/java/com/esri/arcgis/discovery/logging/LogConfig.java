package com.esri.arcgis.discovery.logging;

import com.esri.arcgis.discovery.statistics.StatConfig;

import java.io.Serializable;

/**
 * The log settings of the server: the lowest level that is written, and the statistics settings.
 */
public class LogConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Level logLevel = Level.INFO;
    private StatConfig statConfig;

    public Level getLogLevel() {
        return logLevel;
    }

    public StatConfig getStatConfig() {
        return statConfig;
    }

    public void setStatConfig(StatConfig statConfig) {
        this.statConfig = statConfig;
    }
}
