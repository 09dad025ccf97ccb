// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

import java.util.Arrays;

/**
 * Holds bytes in memory. The stand-in's binary messages are the UTF-8 bytes of their SOAP envelope, not the
 * engine's binary format.
 */
public class MemoryBlobStream implements IStream, IMemoryBlobStream2, IDocumentVersion {
    private byte[] bytes = new byte[0];
    private int documentVersion;

    public MemoryBlobStream() {
    }

    public void importFromMemory(byte[] data, int length) {
        bytes = Arrays.copyOf(data, length);
    }

    /**
     * Puts a copy of the bytes held into the one-element buffer, and their count into the one-element count.
     */
    public void getMemory(byte[][] buffer, int[] bytesWritten) {
        buffer[0] = bytes.clone();
        bytesWritten[0] = bytes.length;
    }

    public void setDocumentVersion(int documentVersion) {
        this.documentVersion = documentVersion;
    }

    byte[] getBytes() {
        return bytes;
    }
}
