// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

public interface IPersistStream {
    void load(IStream arg0);
    void save(IStream arg0, int arg1);
}
