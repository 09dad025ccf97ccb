package com.esri.arcgis.discovery.util;

import java.io.InputStream;

public class StreamUtil {
    public static byte[] readBytesFromStream(InputStream arg0) { throw new UnsupportedOperationException(); }
}
