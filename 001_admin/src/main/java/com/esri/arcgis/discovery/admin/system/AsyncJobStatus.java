package com.esri.arcgis.discovery.admin.system;

public enum AsyncJobStatus {
    CANCELLING;
}
