package com.esri.arcgis.discovery.admin.rediscovery.util;

import com.esri.arcgis.discovery.admin.services.Service;

public class ServiceConfigurationWrapper {
    public static Service getService(String arg0, String arg1, String arg2) { throw new UnsupportedOperationException(); }
}
