// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

/**
 * A stream held in memory: its bytes are filled from an array and handed out in one-element holders.
 */
public interface IMemoryBlobStream2 {
    void importFromMemory(byte[] data, int length);

    void getMemory(byte[][] buffer, int[] bytesWritten);
}
