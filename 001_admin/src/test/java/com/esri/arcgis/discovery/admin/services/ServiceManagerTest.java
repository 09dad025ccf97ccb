package com.esri.arcgis.discovery.admin.services;

import static org.junit.Assert.assertEquals;

import com.esri.arcgis.discovery.admin.store.FileConfigStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ServiceManagerTest {

    @Test
    public void removeClusterReferencesClearsTheClusterOfTheServicesThatNameIt() throws Exception {
        File dir = Files.createTempDirectory("config-store-").toFile();
        FileConfigStore store = new FileConfigStore(dir);
        Service a = new Service("A", "MapServer");
        a.setClusterName("east");
        store.putService("", a);
        Service b = new Service("B", "GPServer");
        b.setClusterName("EAST");
        store.putService("Tools", b);
        Service c = new Service("C", "MapServer");
        c.setClusterName("west");
        store.putService("Tools", c);

        new ServiceManager(store).removeClusterReferences("east");

        FileConfigStore reread = new FileConfigStore(dir);
        // a cleared cluster name is read back empty
        assertEquals("", reread.getService("", "A", "MapServer").getClusterName());
        assertEquals("", reread.getService("Tools", "B", "GPServer").getClusterName());
        assertEquals("west", reread.getService("Tools", "C", "MapServer").getClusterName());
    }
}
