package com.esri.arcgis.discovery.admin.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.esri.arcgis.discovery.admin.security.SecurityConfig;
import com.esri.arcgis.discovery.admin.services.Extension;
import com.esri.arcgis.discovery.admin.services.Folder;
import com.esri.arcgis.discovery.admin.services.IsolationLevel;
import com.esri.arcgis.discovery.admin.services.Service;
import com.esri.arcgis.discovery.admin.services.ServiceCfg;
import com.esri.arcgis.discovery.admin.system.AsyncJobStatus;
import com.esri.arcgis.discovery.admin.system.ServerDirectory;
import com.esri.arcgis.discovery.admin.system.ServerDirectoryCleanupMode;
import com.esri.arcgis.discovery.admin.system.ServerDirectoryType;
import com.esri.arcgis.discovery.admin.uploads.Item;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

/**
 * The file store the way the site uses it: what one store writes, a second store over the same folder reads back
 * (the files are the serializer's XML).
 */
public class FileConfigStoreTest {

    private File dir;
    private FileConfigStore store;

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("config-store-").toFile();
        store = new FileConfigStore(dir);
    }

    private FileConfigStore second() {
        return new FileConfigStore(dir);
    }

    private static ClusterInfo tcpCluster(String name, int port) {
        ClusterInfo info = new ClusterInfo(name);
        ClusterProtocol protocol = new ClusterProtocol(ClusterProtocolType.TCP);
        protocol.setTCPClusterPort(port);
        info.setProtocol(protocol);
        return info;
    }

    @Test
    public void clustersRoundTripThroughASecondStore() throws Exception {
        ClusterInfo tcp = tcpCluster("east", 4010);
        tcp.setConfiguredState(State.STOPPED);
        store.putClusterInfo(tcp);
        store.putClusterMachines("east", new HashSet<String>(Arrays.asList("m1.example.com", "m2.example.com")));

        ClusterInfo udp = new ClusterInfo("west");
        ClusterProtocol multicast = new ClusterProtocol(ClusterProtocolType.UDP_MULTICAST);
        multicast.setUDPMcastAddress("239.0.0.5");
        multicast.setUDPMcastPort(4020);
        udp.setProtocol(multicast);
        store.putClusterInfo(udp);
        store.putClusterMachine("west", "m3.example.com");

        FileConfigStore other = second();
        Cluster east = other.getCluster("east");
        assertNotNull(east);
        assertEquals("east", east.getClusterName());
        assertEquals(State.STOPPED, east.getConfiguredState());
        assertEquals(ClusterProtocolType.TCP, east.getProtocol().getType());
        assertEquals(4010, east.getProtocol().getTCPClusterPort());
        assertEquals(new HashSet<String>(Arrays.asList("m1.example.com", "m2.example.com")), east.getMachinesAsSet());

        Cluster west = other.getCluster("west");
        assertEquals(State.STARTED, west.getConfiguredState());
        assertEquals(ClusterProtocolType.UDP_MULTICAST, west.getProtocol().getType());
        assertEquals("239.0.0.5", west.getProtocol().getUDPMcastAddress());
        assertEquals(4020, west.getProtocol().getUDPMcastPort());
        assertArrayEquals(new String[] {"m3.example.com"}, other.getClusterMachineNames("west"));

        assertEquals(2, other.getAllClusters().length);
        assertEquals("east", other.getAllClusterInfos()[0].getClusterName());
        assertTrue(other.existsCluster("west"));
        assertNull(other.getCluster("north"));
        assertNull(other.getClusterInfo("north"));
        assertEquals(0, other.getClusterMachineNames("north").length);

        // machines are found ignoring case; the cluster file is the serializer's XML plus the state
        assertEquals("east", other.getClusterForMachine("M2.EXAMPLE.COM").getClusterName());
        assertNull(other.getClusterForMachine("m9.example.com"));
        String xml = new String(Files.readAllBytes(new File(dir, "clusters/east.xml").toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("<Cluster>") && xml.contains("<ClusterName>east</ClusterName>")
                && xml.contains("<MachineName>m1.example.com</MachineName>")
                && xml.contains("<TCPClusterPort>4010</TCPClusterPort>")
                && xml.contains("<ConfiguredState>STOPPED</ConfiguredState>"));

        // putClusterInfo keeps the machines; removeClusterMachine ignores case
        ClusterInfo started = other.getClusterInfo("east");
        started.setConfiguredState(State.STARTED);
        other.putClusterInfo(started);
        store.removeClusterMachine("east", "M1.EXAMPLE.COM");
        Cluster reread = second().getCluster("east");
        assertEquals(State.STARTED, reread.getConfiguredState());
        assertArrayEquals(new String[] {"m2.example.com"}, reread.getMachines());

        store.removeCluster("west");
        assertFalse(second().existsCluster("west"));
        try {
            store.putClusterMachine("west", "m3.example.com");
            fail("a machine was put in a cluster that does not exist");
        } catch (AdminException expected) {
            assertTrue(expected.getMessage().contains("west"));
        }
    }

    @Test
    public void machinesAndTheirConfigsRoundTrip() throws Exception {
        store.putServerMachine(new ServerMachine("Host1.example.com", "http://host1.example.com:6080/arcgis/admin",
                State.STARTED));
        ServerMachine stopped = new ServerMachine("host2.example.com");
        stopped.setAdminURL("http://host2.example.com:6080/arcgis/admin");
        stopped.setConfiguredState(State.STOPPED);
        store.putServerMachine(stopped);
        ServerMachineConfig config = new ServerMachineConfig("Host1.example.com");
        config.setPort("OpenEJBPort", 4001);
        config.setPort("NamingPort", 4002);
        store.putServerMachineConfig(config);
        store.putServerMachineProperty("host1.example.com", "synchronize", true);

        FileConfigStore other = second();
        ServerMachine host1 = other.getServerMachine("HOST1.EXAMPLE.COM");
        assertEquals("Host1.example.com", host1.getMachineName());
        assertEquals("http://host1.example.com:6080/arcgis/admin", host1.getAdminURL());
        assertEquals(State.STARTED, host1.getConfiguredState());
        assertEquals(State.STOPPED, other.getServerMachine("host2.example.com").getConfiguredState());
        assertEquals(2, other.getAllServerMachines().length);
        assertTrue(other.existsServerMachine("host2.example.com"));
        assertNull(other.getServerMachine("host3.example.com"));

        Map<String, Integer> ports = other.getServerMachineConfig("host1.example.com").getAllPorts();
        assertEquals(Integer.valueOf(4001), ports.get("OpenEJBPort"));
        assertEquals(Integer.valueOf(4002), ports.get("NamingPort"));
        assertEquals("Host1.example.com", other.getServerMachineConfig("host1.example.com").getMachineName());
        // a registered machine without a stored config has no ports; an unknown machine has no config
        assertTrue(other.getServerMachineConfig("host2.example.com").getAllPorts().isEmpty());
        assertNull(other.getServerMachineConfig("host3.example.com"));
        assertEquals("true", other.getServerMachineProperties("host1.example.com").get("synchronize"));

        other.removeServerMachine("host2.example.com");
        assertNull(store.getServerMachine("host2.example.com"));
        assertEquals(1, store.getAllServerMachines().length);
    }

    @Test
    public void foldersAndServicesWithExtensionsRoundTrip() throws Exception {
        // the root folder always exists and comes first
        Folder[] folders = store.getAllFolders();
        assertEquals(1, folders.length);
        assertEquals("", folders[0].getName());

        Folder maps = new Folder("Maps");
        maps.setDescription("city maps");
        store.putFolder(maps);
        store.putFolder(new Folder("Admin"));

        Service service = new Service("Streets", "MapServer");
        service.setDescription("streets of the city");
        service.setCapabilities("Map,Query");
        service.setProvider("ArcObjects11");
        service.setClusterName("east");
        service.setMaxWaitTime(30);
        service.setIsolationLevel(IsolationLevel.LOW);
        service.setServiceProperty("outputDir", "/tmp/out");
        service.addDataSet("streets.gdb");
        Extension wms = new Extension("MapServer", "WMSServer");
        wms.setEnabled(true);
        wms.setCapabilities("GetMap");
        wms.setExtensionProperty("title", "Streets WMS");
        service.addExtension(wms.getType(), wms);
        Extension kml = new Extension("MapServer", "KmlServer");
        service.addExtension(kml.getType(), kml);
        store.putService("Maps", service);
        store.putService("", new Service("Geocode", "GeocodeServer"));

        FileConfigStore other = second();
        folders = other.getAllFolders();
        assertEquals(3, folders.length);
        assertEquals("", folders[0].getName());
        assertEquals("Admin", folders[1].getName());
        assertEquals("Maps", folders[2].getName());
        assertEquals("city maps", folders[2].getDescription());
        assertNull(other.getFolder("Nowhere"));
        assertEquals("Maps", other.findFolderIgnoreCase("maps").getName());

        Service read = other.getService("Maps", "Streets", "MapServer");
        assertEquals("Streets", read.getName());
        assertEquals("MapServer", read.getType());
        assertEquals("streets of the city", read.getDescription());
        assertEquals("Map,Query", read.getCapabilities());
        assertEquals("ArcObjects11", read.getProvider());
        assertEquals("east", read.getClusterName());
        assertEquals(State.STARTED, read.getConfiguredState());
        assertEquals(30, read.getMaxWaitTime());
        assertEquals(Service.DEFAULT_MAX_USAGE_TIME, read.getMaxUsageTime());
        assertEquals(IsolationLevel.LOW, read.getIsolationLevel());
        assertEquals("/tmp/out", read.getServiceProperties().get("outputDir"));
        assertArrayEquals(new String[] {"streets.gdb"}, read.getAllDataSets());
        Extension readWms = read.getAllExtensions().get("WMSServer");
        assertTrue(readWms.isEnabled());
        assertEquals("GetMap", readWms.getCapabilities());
        assertEquals("Streets WMS", readWms.getExtensionProperties().get("title"));
        assertFalse(read.getAllExtensions().get("KmlServer").isEnabled());

        ServiceCfg[] cfgs = other.getAllServiceCfgs("Maps");
        assertEquals(1, cfgs.length);
        assertEquals("Streets", cfgs[0].getName());
        assertEquals("MapServer", cfgs[0].getType());
        assertEquals("Map,Query", cfgs[0].getCapabilities());
        assertEquals("ArcObjects11", cfgs[0].getProvider());
        assertEquals(State.STARTED, cfgs[0].getConfiguredState());
        assertFalse(cfgs[0].isDeprecated());
        assertEquals(2, cfgs[0].getAllExtensions().size());
        assertEquals(1, other.getAllServiceCfgs("").length);
        assertEquals(1, other.getAllServiceCfgs(null).length);
        assertEquals(0, other.getAllServiceCfgs("Nowhere").length);
        assertEquals(1, other.getServiceCfgsForCluster("Maps", "EAST").length);
        assertNotNull(other.findServiceIgnoreCase("maps", "streets", "mapserver"));
        assertNull(other.getService("Maps", "Streets", "FeatureServer"));

        // putService creates a missing folder
        store.putService("Tools", new Service("Buffer", "GPServer"));
        assertTrue(second().existsFolder("Tools"));

        // removeService and removeFolder delete the files
        other.removeService("Maps", "Streets", "MapServer");
        assertFalse(store.existsService("Maps", "Streets", "MapServer"));
        assertEquals(0, store.getAllServiceCfgs("Maps").length);
        store.removeFolder("Tools");
        assertFalse(second().existsFolder("Tools"));
        assertFalse(new File(dir, "folders/Tools").exists());
    }

    @Test
    public void directoriesItemsAndSettingsRoundTrip() throws Exception {
        ServerDirectory output = new ServerDirectory("arcgisoutput", "/data/output", ServerDirectoryType.OUTPUT);
        output.setCleanupMode(ServerDirectoryCleanupMode.TIME_ELAPSED_SINCE_LAST_MODIFIED);
        output.setMaxFileAge(10);
        output.setVirtualPath("/rest/directories/arcgisoutput");
        store.putServerDir(output);
        store.putServerDir(new ServerDirectory("arcgiscache", "/data/cache", ServerDirectoryType.CACHE));

        Item item = new Item();
        item.setItemID("i1");
        item.setItemName("data.zip");
        item.setDate(1234L);
        item.setCommitted(true);
        item.setPathOnServer("/uploads/i1");
        store.putPkg(item);

        SecurityConfig security = new SecurityConfig();
        security.setSslEnabled(true);
        security.setFederated(true);
        store.putSecurityConfig(security);
        store.putSiteKey("key");
        store.putHandlersConfigParams(java.util.Collections.singletonMap("f", "json"));

        FileConfigStore other = second();
        ServerDirectory readOutput = other.getServerDirByName("arcgisoutput");
        assertEquals("/data/output", readOutput.getDirectoryPath());
        assertEquals(ServerDirectoryType.OUTPUT, readOutput.getDirectoryType());
        assertEquals(ServerDirectoryCleanupMode.TIME_ELAPSED_SINCE_LAST_MODIFIED, readOutput.getCleanupMode());
        assertEquals(10, readOutput.getMaxFileAge());
        assertEquals("/rest/directories/arcgisoutput", readOutput.getVirtualPath());
        assertEquals(1, other.getAllServerDirs(ServerDirectoryType.CACHE).length);
        assertTrue(other.getServerDirsEtag() > 0);

        Item readItem = other.getPkg("i1");
        assertEquals("data.zip", readItem.getItemName());
        assertEquals(1234L, readItem.getDate());
        assertTrue(readItem.isCommitted());
        assertEquals("/uploads/i1", readItem.getPathOnServer());

        assertTrue(other.getSecurityConfig().isSslEnabled());
        assertTrue(other.getSecurityConfig().isFederated());
        assertEquals("key", other.getSiteKey());
        assertNull(other.getSitePassword());
        assertEquals("json", other.getHandlersConfigParams().get("f"));
        assertNotNull(other.getLogConfig());
    }

    @Test
    public void asyncJobsAreSharedByTheStoresOfOneFolder() throws Exception {
        store.putAsyncJob("j1");
        store.putAsyncJobName("j1", "addMachines");
        store.putAsyncJobStatus("j1", AsyncJobStatus.EXECUTING);
        store.putAsyncJobMessage("j1", "step 1");
        store.putAsyncJobResult("j1", Arrays.asList("a", "b"));
        FileConfigStore other = second();
        assertEquals(AsyncJobStatus.EXECUTING, other.getAsyncJobStatus("j1"));
        assertEquals("addMachines", other.getAsyncJobName("j1"));
        assertArrayEquals(new String[] {"step 1"}, other.getAsyncJobMessages("j1"));
        assertEquals(Arrays.asList("a", "b"), other.getAsyncJobResult("j1"));
        assertNull(other.getAsyncJobStatus("j2"));
        other.removeAsyncJob("j1");
        assertEquals(0, store.getAllAsyncJobs().length);
    }

    @Test
    public void aLockHeldByAnotherThreadTimesOut() throws Exception {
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
                store.releaseClusterLock("east");
            }
        });
        holder.start();
        assertTrue(held.await(10, TimeUnit.SECONDS));
        try {
            // a second store over the folder shares the in-process locks
            second().acquireClusterLock("east", 200);
            fail("took a lock that another thread holds");
        } catch (AdminException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("cluster:east"));
            assertTrue(expected.getMessage(), expected.getMessage().contains("200 ms"));
        }
        // releasing a lock this thread does not hold does nothing
        store.releaseClusterLock("east");
        assertTrue(store.getLockManager().isLocked("cluster:east"));
        // other locks are free; a held lock can be taken again by its thread
        store.acquireClusterLock("west", 100);
        store.acquireClusterLock("west", 100);
        store.releaseClusterLock("west");
        store.releaseClusterLock("west");
        assertFalse(store.getLockManager().isLocked("cluster:west"));

        done.countDown();
        holder.join(10000);
        store.acquireClusterLock("east", 1000);
        store.releaseClusterLock("east");
    }
}
