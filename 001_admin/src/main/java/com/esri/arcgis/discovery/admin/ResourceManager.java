package com.esri.arcgis.discovery.admin;

import com.esri.arcgis.discovery.admin.store.ConfigStore;

public interface ResourceManager {
    void initialize(ConfigStore arg0, SiteManager arg1) throws AdminException;
    void refresh(ConfigStore arg0) throws AdminException;
    void cleanup() throws AdminException;
    ConfigStore getConfigStore();
}
