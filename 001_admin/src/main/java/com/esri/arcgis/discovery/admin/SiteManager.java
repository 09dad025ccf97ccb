package com.esri.arcgis.discovery.admin;

import com.esri.arcgis.discovery.admin.cluster.ClusterManager;
import com.esri.arcgis.discovery.admin.machine.ServerMachineManager;
import com.esri.arcgis.discovery.admin.metric.MetricManager;
import com.esri.arcgis.discovery.admin.security.SecurityManager;
import com.esri.arcgis.discovery.admin.services.ServiceManager;
import com.esri.arcgis.discovery.admin.store.ConfigStore;
import com.esri.arcgis.discovery.admin.store.ConfigStoreFactory;
import com.esri.arcgis.discovery.admin.system.AsyncJobsManager;
import com.esri.arcgis.discovery.logging.Logger;
import com.esri.arcgis.discovery.logging.LoggerFactory;
import com.esri.arcgis.discovery.util.PathFinder;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * The site: one per process, built on first use over the configuration store of
 * {@link ConfigStoreFactory#getConfigStore()} (files under the server home). Building it creates the machine,
 * service and async-job managers and the security manager, gives the store a random site key and site password when
 * it has none, and initializes the {@link ClusterManager} and the {@link MetricManager} with the store and the site.
 */
public class SiteManager {

    /** How long (ms) an operation waits for a lock of the store: MAX_LOCK_WAIT_TIME_MINS of the admin properties. */
    public static long _maxLockWaitTime = 5L * 60 * 1000;

    public Logger logger;

    private static volatile SiteManager instance;

    private final ConfigStore configStore;
    private ServerMachineManager serverMachineManager;
    private ServiceManager serviceManager;
    private AsyncJobsManager asyncJobsManager;
    private SecurityManager securityManager;

    private SiteManager(ConfigStore configStore) {
        this.configStore = configStore;
    }

    /**
     * The site, built on the first call.
     *
     * @throws AdminException when the site can't be built (the next call tries again)
     */
    public static SiteManager getInstance() throws AdminException {
        SiteManager site = instance;
        if (site != null) {
            return site;
        }
        synchronized (SiteManager.class) {
            if (instance != null) {
                return instance;
            }
            SiteManager created = new SiteManager(ConfigStoreFactory.getConfigStore());
            try {
                created.build();
                instance = created;
                return created;
            } catch (AdminException e) {
                throw e;
            } catch (Exception e) {
                throw new AdminException("The site could not be built: " + e.getLocalizedMessage(), e);
            }
        }
    }

    private void build() throws Exception {
        logger = LoggerFactory.getAdminLogger(PathFinder.getDefaultLogHomeDir(), PathFinder.getEtcDir(false),
                PathFinder.getDefaultStatsDir());
        _maxLockWaitTime = Long.parseLong(AdminProperties.get(AdminProperties.MAX_LOCK_WAIT_TIME_MINS).trim()) * 60 * 1000;

        if (!configStore.siteKeyExists()) {
            configStore.putSiteKey(randomSecret());
        }
        if (configStore.getSitePassword() == null) {
            configStore.putSitePassword(randomSecret());
        }

        serverMachineManager = new ServerMachineManager(configStore);
        serviceManager = new ServiceManager(configStore);
        asyncJobsManager = new AsyncJobsManager(configStore);
        securityManager = new SecurityManager(configStore);

        ClusterManager.getInstance().initialize(configStore, this);
        MetricManager.getInstance().initialize(configStore, this);
        logger.debug("The site over " + PathFinder.getConfigStoreDir() + " is ready.");
    }

    private static String randomSecret() {
        byte[] bytes = new byte[24];
        new SecureRandom().nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    public ServerMachineManager getServerMachineManager() {
        return serverMachineManager;
    }

    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    public AsyncJobsManager getAsyncJobsManager() {
        return asyncJobsManager;
    }

    public SecurityManager getSecurityManager() {
        return securityManager;
    }

    public ConfigStore getConfigStore() {
        return configStore;
    }

    /** True: a site exists once it is built. */
    public boolean isSiteConfigured() {
        return true;
    }

    /** True: the site is ready once it is built. */
    public boolean isSiteReady() {
        return true;
    }

    /** False: the site is never read-only. */
    public boolean isSiteReadOnlyAndCopyLocal() {
        return false;
    }
}
