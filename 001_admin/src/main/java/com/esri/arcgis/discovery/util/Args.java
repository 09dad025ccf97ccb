package com.esri.arcgis.discovery.util;

public class Args {
    public static void checkForNull(Object... arg0) { throw new UnsupportedOperationException(); }
}
