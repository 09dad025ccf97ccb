package com.esri.arcgis.discovery.util;

public class AGSIPUtil {
    public static String getFQLocalHost() { throw new UnsupportedOperationException(); }
}
