package com.esri.arcgis.discovery.servicelib;

public enum EsriProductCode {
    SERVER;
    public int toInt() { throw new UnsupportedOperationException(); }
}
