package com.esri.arcgis.discovery.admin.services;

public class AutoDeployer {
    public AutoDeployer(String arg0) {  }
    public void deploy(String arg0) { throw new UnsupportedOperationException(); }
}
