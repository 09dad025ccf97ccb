package com.esri.arcgis.discovery.servicelib.type;

import java.util.Map;

public class ProviderInfo {
    public String getProviderType() { throw new UnsupportedOperationException(); }
    public Map<String,String> getProperties() { throw new UnsupportedOperationException(); }
}
