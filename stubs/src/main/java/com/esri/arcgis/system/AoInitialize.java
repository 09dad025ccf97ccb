// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

public class AoInitialize {
    public AoInitialize() {  }
    public int initialize(int arg0) { throw new UnsupportedOperationException(); }
}
