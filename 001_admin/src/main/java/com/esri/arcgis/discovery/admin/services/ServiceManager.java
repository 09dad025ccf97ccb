package com.esri.arcgis.discovery.admin.services;

import com.esri.arcgis.discovery.admin.AdminException;
import com.esri.arcgis.discovery.admin.store.ConfigStore;
import com.esri.arcgis.discovery.logging.Logger;
import com.esri.arcgis.discovery.logging.LoggerFactory;
import com.esri.arcgis.discovery.util.PathFinder;

/**
 * The site's service manager: reads folders and services from the store, and drops a deleted cluster from the
 * services that name it.
 */
public class ServiceManager {

    public Logger logger = LoggerFactory.getAdminLogger(PathFinder.getDefaultLogHomeDir(), PathFinder.getEtcDir(false),
            PathFinder.getDefaultStatsDir());

    private final ConfigStore store;

    public ServiceManager(ConfigStore store) {
        this.store = store;
    }

    public ConfigStore getConfigStore() {
        return store;
    }

    /** All folders: the root folder (name "") first. */
    public Folder[] getAllFolders() throws AdminException {
        return store.getAllFolders();
    }

    /** The summaries of the services of a folder ("" or null for the root folder); empty for an unknown folder. */
    public ServiceCfg[] getAllServiceCfgs(String folderName) throws AdminException {
        return store.getAllServiceCfgs(folderName);
    }

    /** The service, or null. */
    public Service getService(String folderName, String serviceName, String serviceType) throws AdminException {
        return store.getService(folderName, serviceName, serviceType);
    }

    /**
     * Clears the cluster name of every service that names that cluster (ignoring case), and saves those services.
     */
    public void removeClusterReferences(String clusterName) throws AdminException {
        if (clusterName == null || clusterName.isEmpty()) {
            return;
        }
        for (Folder folder : store.getAllFolders()) {
            for (ServiceCfg cfg : store.getServiceCfgsForCluster(folder.getName(), clusterName)) {
                Service service = store.getService(folder.getName(), cfg.getName(), cfg.getType());
                if (service != null && clusterName.equalsIgnoreCase(service.getClusterName())) {
                    service.setClusterName(null);
                    store.putService(folder.getName(), service);
                    logger.debug("Removed the cluster '" + clusterName + "' from the service "
                            + new FQServiceName(folder.getName(), service.getName(), service.getType()) + ".");
                }
            }
        }
    }
}
