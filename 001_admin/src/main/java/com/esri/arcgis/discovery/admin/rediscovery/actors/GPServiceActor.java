package com.esri.arcgis.discovery.admin.rediscovery.actors;

/**
 * Hosts one geoprocessing service (type GPServer); it serves requests as {@link GenericServiceActor} does.
 */
public class GPServiceActor extends GenericServiceActor {

    public GPServiceActor(String folderName, String serviceName, String serviceType) {
        super(folderName, serviceName, serviceType);
    }
}
