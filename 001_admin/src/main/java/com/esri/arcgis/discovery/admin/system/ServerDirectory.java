package com.esri.arcgis.discovery.admin.system;

public class ServerDirectory {
    public ServerDirectory(String arg0, String arg1, ServerDirectoryType arg2) {  }
    public String getName() { throw new UnsupportedOperationException(); }
    public String getDirectoryPath() { throw new UnsupportedOperationException(); }
    public ServerDirectoryType getDirectoryType() { throw new UnsupportedOperationException(); }
    public ServerDirectoryCleanupMode getCleanupMode() { throw new UnsupportedOperationException(); }
    public void setCleanupMode(ServerDirectoryCleanupMode arg0) { throw new UnsupportedOperationException(); }
    public long getMaxFileAge() { throw new UnsupportedOperationException(); }
    public void setMaxFileAge(long arg0) { throw new UnsupportedOperationException(); }
    public String getVirtualPath() { throw new UnsupportedOperationException(); }
    public void setVirtualPath(String arg0) { throw new UnsupportedOperationException(); }
    public String getDescription() { throw new UnsupportedOperationException(); }
    public void setDescription(String arg0) { throw new UnsupportedOperationException(); }
}
