package com.esri.arcgis.discovery.util;

import java.io.InputStream;

public class FileUtil {
    public static void deleteDir(String arg0) { throw new UnsupportedOperationException(); }
    public static InputStream getFileResourceAsStream(Class<?> arg0, String arg1) { throw new UnsupportedOperationException(); }
}
