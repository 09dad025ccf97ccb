package com.esri.arcgis.discovery.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.esri.arcgis.discovery.admin.cluster.ClusterManager;
import com.esri.arcgis.discovery.admin.metric.MetricManager;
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
        ConfigStore store = site.getConfigStore();
        assertSame(ConfigStoreFactory.getConfigStore(), store);
        assertSame(store, ClusterManager.getInstance().getConfigStore());
        assertSame(store, MetricManager.getInstance().getConfigStore());

        // the site key and password are created in the files under the server home
        ConfigStore files = new FileConfigStore(new File(PathFinder.getConfigStoreDir()));
        assertNotNull(files.getSiteKey());
        assertEquals(store.getSiteKey(), files.getSiteKey());
        assertNotNull(files.getSitePassword());

        // the security manager answers from the stored config
        assertFalse(site.getSecurityManager().isFederatedServer());
        SecurityConfig federated = new SecurityConfig();
        federated.setFederated(true);
        store.putSecurityConfig(federated);
        assertTrue(site.getSecurityManager().isFederatedServer());
    }
}
