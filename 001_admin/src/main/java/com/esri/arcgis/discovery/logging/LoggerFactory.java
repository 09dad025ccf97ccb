package com.esri.arcgis.discovery.logging;

public class LoggerFactory {
    public static Logger getAdminLogger(String arg0, String arg1, String arg2) { throw new UnsupportedOperationException(); }
    public static Logger getServerLogger(String arg0, String arg1, String arg2) { throw new UnsupportedOperationException(); }
}
