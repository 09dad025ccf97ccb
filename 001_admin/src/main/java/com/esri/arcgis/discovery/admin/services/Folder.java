package com.esri.arcgis.discovery.admin.services;

public class Folder {
    public Folder(String arg0) {  }
    public String getName() { throw new UnsupportedOperationException(); }
    public String getDescription() { throw new UnsupportedOperationException(); }
    public void setDescription(String arg0) { throw new UnsupportedOperationException(); }
    public boolean isWebEncrypted() { throw new UnsupportedOperationException(); }
    public void setWebEncrypted(boolean arg0) { throw new UnsupportedOperationException(); }
    public boolean isDefault() { throw new UnsupportedOperationException(); }
    public void setIsDefault(boolean arg0) { throw new UnsupportedOperationException(); }
}
