package com.esri.arcgis.discovery.admin.services;

import com.esri.arcgis.discovery.admin.AdminException;
import com.esri.arcgis.discovery.admin.SiteManager;
import com.esri.arcgis.discovery.admin.store.XMLSerializer;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Deploys the services dropped into the auto-deploy folder: each {@code .xml} file there holds one service in the
 * config store's XML form. A deployed service is created in the root folder of the site, assigned to the cluster,
 * and its file is removed.
 */
public class AutoDeployer {

    private final File autoDeployDir;

    /**
     * @param autoDeployDir The folder to deploy services from.
     */
    public AutoDeployer(String autoDeployDir) {
        this.autoDeployDir = new File(autoDeployDir);
    }

    /**
     * Deploys the services of the auto-deploy folder to a cluster.
     *
     * @param clusterName The name of the cluster the services run in.
     * @throws AdminException If a service cannot be read or created.
     */
    public void deploy(String clusterName) throws AdminException {
        File[] files = autoDeployDir.listFiles((dir, name) -> name.endsWith(".xml"));
        if (files == null) {
            return;  // no auto-deploy folder
        }
        try {
            StoreService provider = new StoreService();
            provider.initialize(SiteManager.getInstance().getConfigStore(), null);
            for (File file : files) {
                Service service = XMLSerializer.xmlToService(
                        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement());
                service.setClusterName(clusterName);
                provider.createService("", service, null);
                file.delete();
            }
        } catch (AdminException e) {
            throw e;
        } catch (Exception e) {
            throw new AdminException(e);
        }
    }
}
