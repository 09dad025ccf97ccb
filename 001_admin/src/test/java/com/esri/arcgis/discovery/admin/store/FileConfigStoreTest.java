/*
 * Tests FileConfigStore over a fresh temporary folder per test. The first test writes clusters,
 * machines, folders, a service with an extension, a server directory and an upload item, then
 * reads all of them back through a second store over the same folder. The second shows that a
 * cluster lock held on one thread makes another store over the folder give up after its timeout.
 * The third lists clusters while another thread keeps rewriting one of them.
 */
package com.esri.arcgis.discovery.admin.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.esri.arcgis.discovery.admin.AdminException;
import com.esri.arcgis.discovery.admin.State;
import com.esri.arcgis.discovery.admin.cluster.Cluster;
import com.esri.arcgis.discovery.admin.cluster.ClusterInfo;
import com.esri.arcgis.discovery.admin.cluster.ClusterProtocol;
import com.esri.arcgis.discovery.admin.cluster.ClusterProtocolType;
import com.esri.arcgis.discovery.admin.machine.ServerMachine;
import com.esri.arcgis.discovery.admin.machine.ServerMachineConfig;
import com.esri.arcgis.discovery.admin.services.Extension;
import com.esri.arcgis.discovery.admin.services.Folder;
import com.esri.arcgis.discovery.admin.services.Service;
import com.esri.arcgis.discovery.admin.system.ServerDirectory;
import com.esri.arcgis.discovery.admin.system.ServerDirectoryType;
import com.esri.arcgis.discovery.admin.uploads.Item;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

/**
 * The file store: what one store writes, a second store over the same folder reads back; its locks time out.
 */
public class FileConfigStoreTest {

    private File dir;
    private FileConfigStore store;

    @Before
    public void setUp() throws Exception {
        // A new directory for each test, so no test sees another's data.
        dir = Files.createTempDirectory("config-store-").toFile();
        store = new FileConfigStore(dir);
    }

    @Test
    public void aSecondStoreOverTheFolderReadsBackWhatTheFirstWrote() throws Exception {
        ClusterInfo east = new ClusterInfo("east");
        ClusterProtocol protocol = new ClusterProtocol(ClusterProtocolType.TCP);
        protocol.setTCPClusterPort(4010);
        east.setProtocol(protocol);
        east.setConfiguredState(State.STOPPED);
        store.putClusterInfo(east);
        store.putClusterMachine("east", "m1.example.com");

        // Stored under a mixed-case name and read back below with other casing.
        store.putServerMachine(new ServerMachine("Host1.example.com", "http://host1.example.com:6080/arcgis/admin",
                State.STARTED));
        ServerMachineConfig config = new ServerMachineConfig("Host1.example.com");
        // Ports are stored by name; the read below gets back 4001 for OpenEJBPort.
        config.setPort("OpenEJBPort", 4001);
        store.putServerMachineConfig(config);

        store.putFolder(new Folder("Maps"));
        Service service = new Service("Streets", "MapServer");
        Extension wms = new Extension("MapServer", "WMSServer");
        wms.setEnabled(true);
        wms.setExtensionProperty("title", "Streets WMS");
        service.addExtension(wms.getType(), wms);
        store.putService("Maps", service);

        store.putServerDir(new ServerDirectory("arcgisoutput", "/data/output", ServerDirectoryType.OUTPUT));
        Item item = new Item();
        item.setItemID("i1");
        item.setItemName("data.zip");
        store.putPkg(item);

        // A separate instance over the same directory, so the reads below do not go through the
        // instance that did the writes.
        FileConfigStore other = new FileConfigStore(dir);
        Cluster cluster = other.getCluster("east");
        assertEquals(State.STOPPED, cluster.getConfiguredState());
        assertEquals(4010, cluster.getProtocol().getTCPClusterPort());
        // The machine added to the cluster by name comes back in its machine list.
        assertArrayEquals(new String[] {"m1.example.com"}, cluster.getMachines());

        // machine names ignore case
        assertEquals("http://host1.example.com:6080/arcgis/admin",
                other.getServerMachine("HOST1.EXAMPLE.COM").getAdminURL());
        assertEquals(Integer.valueOf(4001),
                other.getServerMachineConfig("host1.example.com").getAllPorts().get("OpenEJBPort"));

        Folder[] folders = other.getAllFolders();
        // Only Maps was put, yet two folders are listed: the root folder "" comes first.
        assertEquals(2, folders.length);
        assertEquals("", folders[0].getName());
        assertEquals("Maps", folders[1].getName());
        Extension readWms = other.getService("Maps", "Streets", "MapServer").getAllExtensions().get("WMSServer");
        assertTrue(readWms.isEnabled());
        assertEquals("Streets WMS", readWms.getExtensionProperties().get("title"));

        assertEquals("/data/output", other.getServerDirByName("arcgisoutput").getDirectoryPath());
        // The only directory put, so it is at index 0.
        assertEquals(ServerDirectoryType.OUTPUT, other.getAllServerDirs()[0].getDirectoryType());
        assertEquals("data.zip", other.getPkg("i1").getItemName());
    }

    @Test
    public void aLockHeldByAnotherThreadTimesOut() throws Exception {
        // held tells the test the lock is taken; done keeps the holder thread holding it until the
        // test has tried to acquire.
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        Thread holder = new Thread(() -> {
            try {
                store.acquireClusterLock("east", 1000);
                held.countDown();
                done.await(10, TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                // Released in finally, so the lock is freed even if the wait is interrupted.
                store.releaseClusterLock("east");
            }
        });
        holder.start();
        // Waiting until the lock is held makes sure the second acquire really contends.
        assertTrue(held.await(10, TimeUnit.SECONDS));
        try {
            // a second store over the folder shares the in-process locks
            new FileConfigStore(dir).acquireClusterLock("east", 200);
            fail("took a lock that another thread holds");
        } catch (AdminException expected) {
            // The timeout message is expected to contain the requested wait, 200 ms.
            assertTrue(expected.getMessage(), expected.getMessage().contains("200 ms"));
        } finally {
            // Lets the holder release the lock, then waits up to 10 seconds for it to finish.
            done.countDown();
            holder.join(10000);
        }
        // Once released, the lock can be taken again, so the timed-out attempt left nothing
        // behind.
        store.acquireClusterLock("east", 1000);
        store.releaseClusterLock("east");
    }

    /** A listing while another thread writes sees each entry once, never the write's temporary file. */
    @Test
    public void listingWhileAnotherThreadWritesSeesEachClusterOnce() throws Exception {
        ClusterInfo busy = new ClusterInfo("busy");
        busy.setProtocol(new ClusterProtocol(ClusterProtocolType.TCP));
        // Written once before the writer starts, so a listing already shows exactly one cluster.
        store.putClusterInfo(busy);
        Thread writer = new Thread(() -> {
            try {
                // 500 rewrites of the same cluster keep the listing racing against writes.
                for (int i = 0; i < 500; i++) {
                    store.putClusterInfo(busy);
                }
            } catch (AdminException e) {
                throw new RuntimeException(e);
            }
        });
        writer.start();
        try {
            // Lists repeatedly until the writer ends; every listing must show exactly one cluster.
            while (writer.isAlive()) {
                assertEquals(1, store.getAllClusters().length);
            }
        } finally {
            // Joined in finally so a failed assertion does not leave the writer running into the
            // next test.
            writer.join(10000);
        }
    }
}
