/*
 * Drives ClusterManager end to end on the shared TestSite: creation, membership, start and stop,
 * protocol edits, deletion, async jobs and error messages. All tests share one site and
 * ConfigStore, so each test creates clusters under its own names and deletes them before it ends.
 * The local machine also leaves or loses its cluster by the end of each test, so it can join
 * another. REMOTE has a registered OpenEJB port but an admin URL nothing answers on. That makes it
 * both the highest port in use and a machine that cannot be read.
 */
package com.esri.arcgis.discovery.admin.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.esri.arcgis.discovery.admin.AdminException;
import com.esri.arcgis.discovery.admin.AgsadminLogCode;
import com.esri.arcgis.discovery.admin.AppServer;
import com.esri.arcgis.discovery.admin.State;
import com.esri.arcgis.discovery.admin.TestSite;
import com.esri.arcgis.discovery.admin.machine.ServerMachine;
import com.esri.arcgis.discovery.admin.machine.ServerMachineConfig;
import com.esri.arcgis.discovery.admin.services.Service;
import com.esri.arcgis.discovery.admin.store.ConfigStore;
import com.esri.arcgis.discovery.admin.system.AsyncJobStatus;
import com.esri.arcgis.discovery.logging.LogCode;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Cluster management through ClusterManager on a site over a new server home: this machine is registered by
 * TestSite; a second machine, REMOTE, has its admin URL on a closed loopback port.
 */
public class ClusterManagerTest {

    private static final String REMOTE = "192.0.2.10";  // a documentation address: never this machine
    private static final int REMOTE_PORT = 4500;          // above the ports of this machine

    private static ClusterManager clusters;
    private static ConfigStore store;
    private static String local;

    @BeforeClass
    public static void openSite() throws Exception {
        store = TestSite.open().getConfigStore();
        local = TestSite.localMachine();
        clusters = ClusterManager.getInstance();
        int closedPort;
        // A loopback port bound and closed at once has no listener, so every admin call to REMOTE
        // fails to connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        store.putServerMachine(new ServerMachine(REMOTE, "http://127.0.0.1:" + closedPort + "/arcgis/admin",
                State.STARTED));
        // Only OpenEJBPort is registered for REMOTE; its value 4500 is the one the cluster port
        // search must climb above.
        store.putServerMachineConfig(new ServerMachineConfig(REMOTE, Collections.singletonMap("OpenEJBPort", REMOTE_PORT)));
    }

    @Test
    public void clusterLifecycle() throws Exception {
        // The helper leaves port and address unset, so the manager assigns them.
        clusters.createCluster(cluster("life", ClusterProtocolType.TCP));
        clusters.addServerMachines("life", new String[] {local}, false);
        assertEquals("life", clusters.getClusterForMachine(local).getClusterName());
        // Joining the cluster starts the local app server.
        assertTrue(appServerStarted());
        // The default cluster lists machines outside every named cluster: REMOTE stays in it and
        // the local machine has left it.
        Set<String> unclustered = clusters.getDefaultCluster().getMachinesAsSet();
        assertTrue(unclustered.contains(REMOTE));
        assertFalse(unclustered.contains(local));
        assertTrue(clusters.getClusterLookupInfos().containsKey("life"));
        clusters.applyClusterProtocolLocal(clusters.getCluster("life"));

        Cluster life = clusters.getCluster("life");
        // A JSON round trip must keep the name, TCP port, configured state and membership.
        Cluster copy = Cluster.fromJSONString(Cluster.toJSON(life).toString());
        assertEquals("life", copy.getClusterName());
        assertEquals(life.getProtocol().getTCPClusterPort(), copy.getProtocol().getTCPClusterPort());
        assertEquals(State.STARTED, copy.getConfiguredState());
        assertEquals(Collections.singleton(local), copy.getMachinesAsSet());
        // This counts one only because every other test deletes the clusters it creates.
        assertEquals(1, Cluster.toJSON(clusters.getAllClusters()).getJSONArray(Cluster.CLUSTERS).length());

        // Each step checks both the stored configured state of "life" and whether the local app
        // server runs.
        clusters.stopCluster("life");
        assertRunning(State.STOPPED, false);
        clusters.startCluster("life");
        assertRunning(State.STARTED, true);
        clusters.stopAllClusters();
        assertRunning(State.STOPPED, false);
        clusters.startAllClusters();
        assertRunning(State.STARTED, true);
        clusters.restartAllClusters();
        assertRunning(State.STARTED, true);

        // Removing the last member stops the local app server.
        clusters.removeServerMachines("life", new String[] {local});
        assertEquals(0, clusters.getCluster("life").getMachines().length);
        assertFalse(appServerStarted());
        Service service = new Service("Life", "MapServer");
        service.setClusterName("life");
        // Deleting a cluster resets to "" the cluster name of a service assigned to it.
        store.putService("", service);
        clusters.deleteCluster("life");
        assertNull(clusters.getCluster("life"));
        assertEquals("", store.getService("", "Life", "MapServer").getClusterName());
    }

    @Test
    public void addServerMachinesAsyncRecordsTheJob() throws Exception {
        clusters.createCluster(cluster("jobs", ClusterProtocolType.TCP));
        String jobId = clusters.addServerMachinesAsync("jobs", new String[] {local});
        assertEquals(AsyncJobStatus.COMPLETED, waitForJob(jobId));
        assertEquals(Arrays.asList(AgsadminLogCode.MC_VAL_ASYNC_MSG.params(local).message()),
                Arrays.asList(store.getAsyncJobMessages(jobId)));
        assertEquals("jobs", clusters.getClusterForMachine(local).getClusterName());

        // Unlike deleteCluster, this leaves the former member's app server running.
        clusters.deleteClusterWithoutStoppingMachines("jobs");
        assertNull(clusters.getCluster("jobs"));
        assertNull(clusters.getClusterForMachine(local));
        assertTrue(appServerStarted());

        // a job whose operation fails keeps the error
        String failing = clusters.addServerMachinesAsync("none", new String[] {local});
        assertEquals(AsyncJobStatus.FAILED, waitForJob(failing));
        assertTrue(store.getAsyncJobErrors(failing)[0].contains(
                AgsadminLogCode.CLUSTER_DOES_NOT_EXIST.params("none").message()));
    }

    @Test
    public void portsAndAddressesAreChosenAboveThoseInUse() throws Exception {
        clusters.createCluster(cluster("tcp1", ClusterProtocolType.TCP));
        clusters.createCluster(cluster("tcp2", ClusterProtocolType.TCP));
        // tcp1 gets 4501 and tcp2 gets 4502: each new cluster takes one above the highest port
        // already in use, counting machine ports and earlier cluster ports.
        assertEquals(REMOTE_PORT + 1, clusters.getCluster("tcp1").getProtocol().getTCPClusterPort());
        assertEquals(REMOTE_PORT + 2, clusters.getCluster("tcp2").getProtocol().getTCPClusterPort());

        // Switching to UDP multicast assigns the first address and a port above 4502, the highest
        // in use at that point.
        clusters.editProtocol("tcp2", new ClusterProtocol(ClusterProtocolType.UDP_MULTICAST));
        ClusterProtocol udp = clusters.getCluster("tcp2").getProtocol();
        assertEquals("239.255.0.1", udp.getUDPMcastAddress());
        assertTrue(udp.getUDPMcastPort() > REMOTE_PORT + 2);

        clusters.createCluster(cluster("udp", ClusterProtocolType.UDP_MULTICAST));
        // The next multicast cluster takes the following address, with the last octet raised by
        // one.
        assertEquals("239.255.0.2", clusters.getCluster("udp").getProtocol().getUDPMcastAddress());
        for (String name : new String[] {"tcp1", "tcp2", "udp"}) {
            clusters.deleteCluster(name);
        }
    }

    @Test
    public void failuresCarryTheirLogCodeMessage() throws Exception {
        clusters.createCluster(cluster("errA", ClusterProtocolType.TCP));
        clusters.createCluster(cluster("errB", ClusterProtocolType.TCP));
        assertFails(AgsadminLogCode.CLUSTER_ALREADY_EXISTS.params("errA"),
                () -> clusters.createCluster(cluster("errA", ClusterProtocolType.TCP)));
        assertFails(AgsadminLogCode.UNREGISTERED_MACHINE.params("nosuch.invalid"),
                () -> clusters.addServerMachines("errA", new String[] {"nosuch.invalid"}, false));
        // REMOTE is registered but cannot be reached, hence UNREADABLE_MACHINE; none of the failed
        // adds put a machine into errA.
        assertFails(AgsadminLogCode.UNREADABLE_MACHINE.params(REMOTE),
                () -> clusters.addServerMachines("errA", new String[] {REMOTE}, false));
        assertEquals(0, clusters.getCluster("errA").getMachines().length);

        clusters.addServerMachines("errA", new String[] {local}, false);
        assertFails(AgsadminLogCode.MACHINE_IN_EXISTING_CLUSTER.params(local),
                () -> clusters.addServerMachines("errB", new String[] {local}, false));
        // The local machine belongs to errA, so removing it from errB is refused, with both names
        // in the message.
        assertFails(AgsadminLogCode.SERVER_MACHINE_NONLOCAL.params(local, "errB"),
                () -> clusters.removeServerMachines("errB", new String[] {local}));
        assertFails(AgsadminLogCode.CLUSTER_DOES_NOT_EXIST.params("none"), () -> clusters.startCluster("none"));
        assertFails(AgsadminLogCode.CLUSTER_DOES_NOT_EXIST.params("none"), () -> clusters.deleteCluster("none"));

        int usedPort = clusters.getCluster("errA").getProtocol().getTCPClusterPort();
        Cluster clash = cluster("errC", ClusterProtocolType.TCP);
        clash.getProtocol().setTCPClusterPort(usedPort);
        // Asking for errA's port explicitly is rejected, and errC is not stored.
        assertFails(AgsadminLogCode.TCP_PORT_IN_USE.params(usedPort), () -> clusters.createCluster(clash));
        assertNull(clusters.getCluster("errC"));
        clusters.deleteCluster("errA");
        clusters.deleteCluster("errB");
    }

    private interface Call {
        void run() throws Exception;
    }

    /**
     * Passes only when call throws an AdminException whose message contains expected's message.
     * fail() throws AssertionError, which is an Error rather than an Exception, so it escapes the
     * catch and fails the test.
     */
    private static void assertFails(LogCode expected, Call call) {
        try {
            call.run();
            fail("expected: " + expected.message());
        } catch (Exception e) {
            assertTrue(e.getMessage(), e instanceof AdminException && e.getMessage().contains(expected.message()));
        }
    }

    // A cluster of the given protocol with no port or address set: the cluster manager chooses them.
    private static Cluster cluster(String name, ClusterProtocolType type) {
        ClusterInfo info = new ClusterInfo(name);
        info.setProtocol(new ClusterProtocol(type));
        return new Cluster(info);
    }

    private static boolean appServerStarted() throws Exception {
        return AppServer.getInstance().isStarted(null, null);
    }

    private static void assertRunning(State state, boolean started) throws Exception {
        assertEquals(state, store.getClusterInfo("life").getConfiguredState());
        assertEquals(started, appServerStarted());
    }

    /**
     * Polls every 100 ms up to 600 times, about a minute, then returns whatever status is stored;
     * an unfinished job then fails the caller's assertion.
     */
    private static AsyncJobStatus waitForJob(String jobId) throws Exception {
        for (int i = 0; i < 600; i++) {
            AsyncJobStatus status = store.getAsyncJobStatus(jobId);
            if (status == AsyncJobStatus.COMPLETED || status == AsyncJobStatus.FAILED) {
                return status;
            }
            Thread.sleep(100);
        }
        return store.getAsyncJobStatus(jobId);
    }
}
