package com.esri.arcgis.discovery.admin.security;

public enum Privilege {
    ACCESS;
}
