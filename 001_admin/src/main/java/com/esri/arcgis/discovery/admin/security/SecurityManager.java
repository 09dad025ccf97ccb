package com.esri.arcgis.discovery.admin.security;

public class SecurityManager {
    public boolean isFederatedServer() { throw new UnsupportedOperationException(); }
}
