package com.esri.arcgis.discovery.admin;

import com.esri.arcgis.discovery.admin.machine.ServerMachineManager;
import com.esri.arcgis.discovery.admin.security.SecurityManager;
import com.esri.arcgis.discovery.admin.services.ServiceManager;
import com.esri.arcgis.discovery.admin.store.ConfigStore;
import com.esri.arcgis.discovery.admin.system.AsyncJobsManager;
import com.esri.arcgis.discovery.logging.Logger;

public class SiteManager {
    public static long _maxLockWaitTime;
    public Logger logger;
    public static SiteManager getInstance() { throw new UnsupportedOperationException(); }
    public ServerMachineManager getServerMachineManager() { throw new UnsupportedOperationException(); }
    public ServiceManager getServiceManager() { throw new UnsupportedOperationException(); }
    public AsyncJobsManager getAsyncJobsManager() { throw new UnsupportedOperationException(); }
    public SecurityManager getSecurityManager() { throw new UnsupportedOperationException(); }
    public ConfigStore getConfigStore() { throw new UnsupportedOperationException(); }
    public boolean isSiteConfigured() { throw new UnsupportedOperationException(); }
    public boolean isSiteReady() { throw new UnsupportedOperationException(); }
    public boolean isSiteReadOnlyAndCopyLocal() { throw new UnsupportedOperationException(); }
}
