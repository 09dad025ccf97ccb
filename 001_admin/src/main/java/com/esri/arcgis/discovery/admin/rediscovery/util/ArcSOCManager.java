package com.esri.arcgis.discovery.admin.rediscovery.util;

public class ArcSOCManager {
    public ArcSOCManager() {  }
    public void killArcSOCProcesses(int arg0) { throw new UnsupportedOperationException(); }
}
