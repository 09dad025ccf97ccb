package com.esri.arcgis.discovery.servicelib;

/**
 * Product codes under which the engine is initialized and contexts are created.
 */
public enum EsriProductCode {
    SERVER(30);

    private final int code;

    EsriProductCode(int code) {
        this.code = code;
    }

    /**
     * @return the engine's licence product code
     */
    public int toInt() {
        return code;
    }
}
