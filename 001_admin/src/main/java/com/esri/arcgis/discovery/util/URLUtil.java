package com.esri.arcgis.discovery.util;

public class URLUtil {
    public static String getUrlWithoutQueryParameters(String arg0) { throw new UnsupportedOperationException(); }
}
