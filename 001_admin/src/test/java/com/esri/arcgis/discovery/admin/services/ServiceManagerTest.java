package com.esri.arcgis.discovery.admin.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.esri.arcgis.discovery.admin.store.FileConfigStore;

import java.nio.file.Files;

import org.junit.Test;

public class ServiceManagerTest {

    @Test
    public void removeClusterReferencesClearsTheClusterOfTheServicesThatNameIt() throws Exception {
        FileConfigStore store = new FileConfigStore(Files.createTempDirectory("config-store-").toFile());
        Service a = new Service("A", "MapServer");
        a.setClusterName("east");
        store.putService("", a);
        Service b = new Service("B", "GPServer");
        b.setClusterName("EAST");
        store.putService("Tools", b);
        Service c = new Service("C", "MapServer");
        c.setClusterName("west");
        store.putService("Tools", c);

        ServiceManager manager = new ServiceManager(store);
        assertEquals(2, manager.getAllFolders().length);
        assertEquals("", manager.getAllFolders()[0].getName());
        manager.removeClusterReferences("east");

        FileConfigStore reread = new FileConfigStore(store.getRootDir());
        String clusterOfA = reread.getService("", "A", "MapServer").getClusterName();
        assertTrue(clusterOfA == null || clusterOfA.isEmpty());
        String clusterOfB = reread.getService("Tools", "B", "GPServer").getClusterName();
        assertTrue(clusterOfB == null || clusterOfB.isEmpty());
        assertEquals("west", reread.getService("Tools", "C", "MapServer").getClusterName());
        assertEquals(0, reread.getServiceCfgsForCluster("", "east").length);
        assertEquals("A", manager.getAllServiceCfgs("")[0].getName());
        assertNull(manager.getService("Tools", "A", "MapServer"));
    }
}
