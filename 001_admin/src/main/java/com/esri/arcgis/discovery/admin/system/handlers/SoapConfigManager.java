package com.esri.arcgis.discovery.admin.system.handlers;

public class SoapConfigManager {
    public static void clearSoapCache() { throw new UnsupportedOperationException(); }
}
