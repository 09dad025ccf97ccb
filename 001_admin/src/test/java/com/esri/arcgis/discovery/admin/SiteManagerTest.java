package com.esri.arcgis.discovery.admin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.esri.arcgis.discovery.admin.security.SecurityConfig;
import com.esri.arcgis.discovery.admin.store.ConfigStore;
import com.esri.arcgis.discovery.admin.store.ConfigStoreFactory;
import com.esri.arcgis.discovery.admin.store.FileConfigStore;
import com.esri.arcgis.discovery.util.PathFinder;

import java.io.File;

import org.junit.Test;

public class SiteManagerTest {

    @Test
    public void theSiteIsBuiltOnceOverTheStoreUnderTheServerHome() throws Exception {
        SiteManager site = TestSite.open();
        assertSame(site, SiteManager.getInstance());
        assertSame(site, TestSite.open());
        ConfigStore store = site.getConfigStore();
        assertSame(ConfigStoreFactory.getConfigStore(), store);
        assertEquals(new File(PathFinder.getConfigStoreDir()).getAbsoluteFile(), ((FileConfigStore) store).getRootDir());
        assertTrue(site.isSiteConfigured());
        assertTrue(site.isSiteReady());
        assertFalse(site.isSiteReadOnlyAndCopyLocal());
        assertEquals(Long.parseLong(AdminProperties.get(AdminProperties.MAX_LOCK_WAIT_TIME_MINS)) * 60 * 1000,
                SiteManager._maxLockWaitTime);
        assertNotNull(site.logger);
        assertNotNull(site.getServerMachineManager());
        assertNotNull(site.getServiceManager());
        assertNotNull(site.getAsyncJobsManager());
        assertNotNull(store.getSiteKey());
        assertNotNull(store.getSitePassword());
        assertSame(store, site.getServerMachineManager().getConfigStore());

        // the fixture registered this machine with its ports
        assertEquals(TestSite.localMachine(),
                site.getServerMachineManager().getServerMachine(TestSite.localMachine()).getMachineName());
        assertEquals(Integer.valueOf(TestSite.LOCAL_PORTS[0]),
                store.getServerMachineConfig(TestSite.localMachine()).getAllPorts().get("OpenEJBPort"));

        // the root folder is there; the security manager answers from the stored config
        assertArrayEquals(new String[] {""}, new String[] {site.getServiceManager().getAllFolders()[0].getName()});
        assertFalse(site.getSecurityManager().isFederatedServer());
        SecurityConfig federated = new SecurityConfig();
        federated.setFederated(true);
        store.putSecurityConfig(federated);
        assertTrue(site.getSecurityManager().isFederatedServer());
    }
}
