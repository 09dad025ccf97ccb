// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

/**
 * The engine's licence check. The stand-in has no licence to grant: it always answers "not licensed".
 */
public class AoInitialize {
    /** esriLicenseNotLicensed. */
    private static final int NOT_LICENSED = 20;

    public AoInitialize() {
    }

    /**
     * Asks for a licence of the given product.
     *
     * @return the licence status, always not licensed
     */
    public int initialize(int productCode) {
        return NOT_LICENSED;
    }
}
