package com.esri.arcgis.discovery.servicelib;

import java.util.Map;

public class ServerContext {
    public UtilityObject createUtilityObject(String arg0, Map<String,String> arg1) { throw new UnsupportedOperationException(); }
    public void terminate() { throw new UnsupportedOperationException(); }
}
