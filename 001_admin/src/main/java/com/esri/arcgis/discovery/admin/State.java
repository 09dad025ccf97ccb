package com.esri.arcgis.discovery.admin;

public enum State {
    STARTED, STOPPED;
}
