package com.esri.arcgis.discovery.logging;

public enum Level {
    FINE, INFO, WARNING, SEVERE;
}
