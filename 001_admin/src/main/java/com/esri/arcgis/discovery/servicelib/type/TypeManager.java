package com.esri.arcgis.discovery.servicelib.type;

public class TypeManager {
    public static TypeManager getTypeManager(String arg0) { throw new UnsupportedOperationException(); }
    public ProviderInfo getProviderInfo(String arg0) { throw new UnsupportedOperationException(); }
}
