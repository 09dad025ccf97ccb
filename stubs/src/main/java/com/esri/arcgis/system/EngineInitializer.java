// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

public class EngineInitializer {
    public static void initializeServer(int arg0) { throw new UnsupportedOperationException(); }
}
