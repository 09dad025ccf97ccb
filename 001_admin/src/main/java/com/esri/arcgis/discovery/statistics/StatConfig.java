package com.esri.arcgis.discovery.statistics;

public class StatConfig {
    public static StatConfig defaultStatConfig(String arg0) { throw new UnsupportedOperationException(); }
    public String getStatisticsDir() { throw new UnsupportedOperationException(); }
    public int getSamplingInterval() { throw new UnsupportedOperationException(); }
}
