package com.esri.arcgis.discovery.util;

public class TomcatUtil {
    public static int isSSLEnabled(String arg0) { throw new UnsupportedOperationException(); }
    public static String convertToHttpsURL(String arg0) { throw new UnsupportedOperationException(); }
}
