package com.esri.arcgis.discovery.admin.security;

public class SecurityConfig {
    public boolean isSslEnabled() { throw new UnsupportedOperationException(); }
    public boolean isHttpEnabled() { throw new UnsupportedOperationException(); }
}
