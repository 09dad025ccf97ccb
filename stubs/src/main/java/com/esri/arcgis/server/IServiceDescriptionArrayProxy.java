// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.server;

public class IServiceDescriptionArrayProxy implements IServiceDescriptionArray {
    public IServiceDescriptionArrayProxy(String arg0, String arg1, Object arg2) {  }
    public void add(IServiceDescription3 arg0) { throw new UnsupportedOperationException(); }
}
