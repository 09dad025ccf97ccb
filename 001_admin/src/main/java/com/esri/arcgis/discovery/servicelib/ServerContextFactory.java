package com.esri.arcgis.discovery.servicelib;

public class ServerContextFactory {
    public static ServerContext createContext(ServerContextType arg0, int arg1, EsriProductCode arg2, String arg3, Object arg4) { throw new UnsupportedOperationException(); }
    public static void terminateContext(String arg0) { throw new UnsupportedOperationException(); }
}
