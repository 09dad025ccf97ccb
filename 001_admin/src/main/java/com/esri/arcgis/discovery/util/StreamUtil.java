package com.esri.arcgis.discovery.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public class StreamUtil {

    private StreamUtil() {
    }

    /**
     * Reads a stream to its end.
     *
     * @param in the stream to read (left open)
     * @return every byte read
     */
    public static byte[] readBytesFromStream(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
