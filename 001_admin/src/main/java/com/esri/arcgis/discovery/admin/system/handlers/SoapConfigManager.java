package com.esri.arcgis.discovery.admin.system.handlers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the SOAP handler configuration of this process, generated per service when first needed.
 */
public class SoapConfigManager {

    private static final Map<String, Object> soapCache = new ConcurrentHashMap<String, Object>();

    private SoapConfigManager() {
    }

    /**
     * Drops the cached SOAP configuration so that it is generated again, after the site's clusters changed.
     */
    public static void clearSoapCache() {
        soapCache.clear();
    }
}
