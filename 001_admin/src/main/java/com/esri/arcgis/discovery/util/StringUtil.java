package com.esri.arcgis.discovery.util;

public class StringUtil {
    public static final int UPPER = 1;
    public static String normalize(String arg0, int arg1) { throw new UnsupportedOperationException(); }
}
