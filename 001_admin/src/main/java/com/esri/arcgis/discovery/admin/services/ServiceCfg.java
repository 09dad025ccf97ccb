package com.esri.arcgis.discovery.admin.services;

import com.esri.arcgis.discovery.admin.State;
import java.util.Map;

public class ServiceCfg {
    public String getName() { throw new UnsupportedOperationException(); }
    public String getType() { throw new UnsupportedOperationException(); }
    public String getDescription() { throw new UnsupportedOperationException(); }
    public String getCapabilities() { throw new UnsupportedOperationException(); }
    public String getProvider() { throw new UnsupportedOperationException(); }
    public State getConfiguredState() { throw new UnsupportedOperationException(); }
    public boolean isDeprecated() { throw new UnsupportedOperationException(); }
    public Map<String,Extension> getAllExtensions() { throw new UnsupportedOperationException(); }
}
