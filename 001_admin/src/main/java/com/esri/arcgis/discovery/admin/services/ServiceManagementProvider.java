/*
 * Defines the operations a provider implements for its services. Each operation takes the folder
 * name and the Service, and each may throw any Exception. initialize hands over the config store
 * and the dataspace manager.
 */
package com.esri.arcgis.discovery.admin.services;

import com.esri.arcgis.discovery.admin.dataspace.DataspaceManager;
import com.esri.arcgis.discovery.admin.store.ConfigStore;

import java.util.Map;

/**
 * Creates, edits, starts, stops and deletes the services of one provider.
 */
public interface ServiceManagementProvider {

    /**
     * params carries extra creation options as named values.
     */
    void createService(String folderName, Service service, Map<String, Object> params) throws Exception;

    void deleteService(String folderName, Service service) throws Exception;

    void editService(String folderName, Service service) throws Exception;

    void startService(String folderName, Service service) throws Exception;

    void stopService(String folderName, Service service) throws Exception;

    void warmupService(String folderName, Service service) throws Exception;

    void initialize(ConfigStore store, DataspaceManager dataspaceManager);
}
