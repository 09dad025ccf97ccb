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
     * Copies the bytes into the buffer, as many as fit, and gives their count; a null argument is skipped.
     */
    public void getMemory(byte[] buffer, int[] bytesWritten) {
        int count = buffer == null ? 0 : Math.min(buffer.length, bytes.length);
        if (buffer != null)
            System.arraycopy(bytes, 0, buffer, 0, count);
        if (bytesWritten != null)
            bytesWritten[0] = count;
    }

    public void setDocumentVersion(int documentVersion) {
        this.documentVersion = documentVersion;
    }

    byte[] getBytes() {
        return bytes;
    }
}
