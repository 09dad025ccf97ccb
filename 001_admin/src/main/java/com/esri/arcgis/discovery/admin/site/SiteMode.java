package com.esri.arcgis.discovery.admin.site;

public enum SiteMode {
    ;
}
