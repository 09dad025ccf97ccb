package com.esri.arcgis.discovery.admin.services;

import java.util.Map;

public class Extension {
    public Extension(String arg0, String arg1) {  }
    public String getType() { throw new UnsupportedOperationException(); }
    public boolean isEnabled() { throw new UnsupportedOperationException(); }
    public void setEnabled(boolean arg0) { throw new UnsupportedOperationException(); }
    public String getCapabilities() { throw new UnsupportedOperationException(); }
    public void setCapabilities(String arg0) { throw new UnsupportedOperationException(); }
    public Map<String,String> getExtensionProperties() { throw new UnsupportedOperationException(); }
    public void setExtensionProperty(String arg0, String arg1) { throw new UnsupportedOperationException(); }
}
