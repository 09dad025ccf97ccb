package com.esri.arcgis.discovery.admin.rediscovery.util;

import com.esri.arcgis.discovery.admin.SiteManager;
import com.esri.arcgis.discovery.admin.services.Service;

/**
 * Reads service configurations from the site.
 */
public class ServiceConfigurationWrapper {

    /**
     * @return the service of the site's store with that folder, name and type, or null if there is none
     */
    public static Service getService(String folderName, String serviceName, String serviceType) throws Exception {
        return SiteManager.getInstance().getServiceManager().getService(folderName, serviceName, serviceType);
    }
}
