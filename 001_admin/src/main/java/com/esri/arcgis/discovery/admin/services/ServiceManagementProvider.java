package com.esri.arcgis.discovery.admin.services;

import com.esri.arcgis.discovery.admin.dataspace.DataspaceManager;
import com.esri.arcgis.discovery.admin.store.ConfigStore;
import java.util.Map;

public interface ServiceManagementProvider {
    void createService(String arg0, Service arg1, Map<String,Object> arg2) throws Exception;
    void deleteService(String arg0, Service arg1) throws Exception;
    void editService(String arg0, Service arg1) throws Exception;
    void startService(String arg0, Service arg1) throws Exception;
    void stopService(String arg0, Service arg1) throws Exception;
    void warmupService(String arg0, Service arg1) throws Exception;
    void initialize(ConfigStore arg0, DataspaceManager arg1);
}
