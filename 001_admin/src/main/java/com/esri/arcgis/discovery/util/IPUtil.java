package com.esri.arcgis.discovery.util;

public class IPUtil {
    public static boolean isMulticastIPInUse(String arg0, int arg1) { throw new UnsupportedOperationException(); }
    public static String getNextIP(String arg0, String arg1) { throw new UnsupportedOperationException(); }
    public static boolean isLocalHost(String arg0) { throw new UnsupportedOperationException(); }
}
