package com.esri.arcgis.discovery.util;

public class EJBRunningTable {
    public static void clean(String arg0) { throw new UnsupportedOperationException(); }
}
