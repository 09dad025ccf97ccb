package com.esri.arcgis.discovery.servicelib;

public enum ServerContextType {
    HIGH_ISOLATION;
}
