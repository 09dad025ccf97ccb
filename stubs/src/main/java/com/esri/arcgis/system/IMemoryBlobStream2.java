// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

public interface IMemoryBlobStream2 {
    void importFromMemory(byte[] arg0, int arg1);
    void getMemory(byte[] arg0, int[] arg1);
}
