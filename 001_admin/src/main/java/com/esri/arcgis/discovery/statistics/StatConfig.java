package com.esri.arcgis.discovery.statistics;

import java.io.Serializable;

/**
 * The statistics settings: the folder the server writes its statistics to and the sampling interval in minutes.
 */
public class StatConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The sampling interval of the default settings, in minutes. */
    public static final int DEFAULT_SAMPLING_INTERVAL = 1;

    private final String statisticsDir;
    private final int samplingInterval;

    public StatConfig(String statisticsDir, int samplingInterval) {
        this.statisticsDir = statisticsDir;
        this.samplingInterval = samplingInterval;
    }

    /**
     * @return the settings with the given statistics folder and the default sampling interval
     */
    public static StatConfig defaultStatConfig(String statisticsDir) {
        return new StatConfig(statisticsDir, DEFAULT_SAMPLING_INTERVAL);
    }

    public String getStatisticsDir() {
        return statisticsDir;
    }

    public int getSamplingInterval() {
        return samplingInterval;
    }
}
