package com.esri.arcgis.discovery.admin;

import com.esri.arcgis.discovery.admin.store.ConfigStore;

/**
 * The life cycle of a manager of site resources (clusters, metrics): initialized with the site's store, refreshed
 * when the store changes, cleaned up when the site goes away.
 */
public interface ResourceManager {

    void initialize(ConfigStore configStore, SiteManager siteManager) throws AdminException;

    void refresh(ConfigStore configStore) throws AdminException;

    void cleanup() throws AdminException;

    ConfigStore getConfigStore();
}
