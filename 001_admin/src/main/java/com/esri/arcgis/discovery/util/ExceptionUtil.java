package com.esri.arcgis.discovery.util;

public class ExceptionUtil {
    public static boolean contains(Throwable arg0, Class<? extends Throwable> arg1) { throw new UnsupportedOperationException(); }
}
