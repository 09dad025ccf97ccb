// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

/**
 * Loads the engine for a server product.
 */
public class EngineInitializer {
    /**
     * There is no engine behind the stand-in to load, so this does nothing.
     */
    public static void initializeServer(int productCode) {
    }
}
