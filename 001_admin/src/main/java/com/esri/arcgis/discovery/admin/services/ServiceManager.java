package com.esri.arcgis.discovery.admin.services;

import com.esri.arcgis.discovery.logging.Logger;

public class ServiceManager {
    public Logger logger;
    public Folder[] getAllFolders() { throw new UnsupportedOperationException(); }
    public ServiceCfg[] getAllServiceCfgs(String arg0) { throw new UnsupportedOperationException(); }
    public Service getService(String arg0, String arg1, String arg2) { throw new UnsupportedOperationException(); }
    public void removeClusterReferences(String arg0) { throw new UnsupportedOperationException(); }
}
