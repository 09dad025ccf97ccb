package com.esri.arcgis.discovery.admin.security;

public class TokenManagerConfig {
}
