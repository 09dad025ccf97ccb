package com.esri.arcgis.discovery.util;

public class PathFinder {
    public static String getDefaultLogHomeDir() { throw new UnsupportedOperationException(); }
    public static String getEtcDir(boolean arg0) { throw new UnsupportedOperationException(); }
    public static String getDefaultStatsDir() { throw new UnsupportedOperationException(); }
    public static String getAutoDeployDir(boolean arg0) { throw new UnsupportedOperationException(); }
    public static String getArcGISLibDir(boolean arg0) { throw new UnsupportedOperationException(); }
    public static String getWebServerHomeDir(boolean arg0) { throw new UnsupportedOperationException(); }
    public static String getRuntimeDir(boolean arg0) { throw new UnsupportedOperationException(); }
}
