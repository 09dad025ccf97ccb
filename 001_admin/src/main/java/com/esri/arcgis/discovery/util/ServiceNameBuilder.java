package com.esri.arcgis.discovery.util;

public class ServiceNameBuilder {
    public static String buildFQServiceName(String arg0, String arg1, String arg2) { throw new UnsupportedOperationException(); }
    public static String buildClassicFQServiceName(String arg0, String arg1, String arg2) { throw new UnsupportedOperationException(); }
}
