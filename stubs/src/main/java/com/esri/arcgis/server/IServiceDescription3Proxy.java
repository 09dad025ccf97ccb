// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.server;

public class IServiceDescription3Proxy implements IServiceDescription3 {
    public IServiceDescription3Proxy(String arg0, String arg1, Object arg2) {  }
    public void setName(String arg0) { throw new UnsupportedOperationException(); }
    public void setType(String arg0) { throw new UnsupportedOperationException(); }
    public void setDescription(String arg0) { throw new UnsupportedOperationException(); }
    public void setCapabilities(String arg0) { throw new UnsupportedOperationException(); }
    public void setURL(String arg0) { throw new UnsupportedOperationException(); }
    public void setParentType(String arg0) { throw new UnsupportedOperationException(); }
}
