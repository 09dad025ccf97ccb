/*
 * Runs the AppServer singleton against the test site's config store. It creates services with
 * StoreService, deploys them, and sends EmptyRequests that occupy an instance for about a second
 * each, which lets tests watch busy and free counts while a request runs. The server is started
 * once for the class, so every test shares it and the store, and each test uses its own service
 * names. One test stops and restarts the server so that the class teardown still finds it running.
 * The last test drives ServicesManagerActor directly in an actor system of its own.
 */
package com.esri.arcgis.discovery.admin.rediscovery.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Inbox;
import akka.actor.Props;

import com.esri.arcgis.discovery.Response;
import com.esri.arcgis.discovery.admin.AgsadminLogCode;
import com.esri.arcgis.discovery.admin.AppServer;
import com.esri.arcgis.discovery.admin.State;
import com.esri.arcgis.discovery.admin.TestSite;
import com.esri.arcgis.discovery.admin.machine.ServerMachineConfigurator;
import com.esri.arcgis.discovery.admin.rediscovery.util.EmptyRequest;
import com.esri.arcgis.discovery.admin.rediscovery.util.ManagementRequest.Event;
import com.esri.arcgis.discovery.admin.rediscovery.util.ManagementRequest.Resource;
import com.esri.arcgis.discovery.admin.rediscovery.util.Message;
import com.esri.arcgis.discovery.admin.rediscovery.util.Message.MessageType;
import com.esri.arcgis.discovery.admin.services.Folder;
import com.esri.arcgis.discovery.admin.services.Service;
import com.esri.arcgis.discovery.admin.services.ServiceStatInfo;
import com.esri.arcgis.discovery.admin.services.StoreService;
import com.esri.arcgis.discovery.admin.store.ConfigStore;
import com.esri.arcgis.discovery.servicelib.impl.EmptyResponse;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import scala.concurrent.duration.Duration;

public class RediscoveryAppServerTest {

    /**
     * Passed as both of the two string arguments to every AppServer call that takes them.
     */
    private static final String USER = "admin";
    private static final String TYPE = "MapServer";
    // the provider whose services DummyShortRunningGISService serves (about a second a request)
    private static final String PROVIDER = "ArcObjects11";

    /**
     * Shared by all tests: services created by one test stay in the store for the next.
     */
    private static ConfigStore store;
    private static AppServer appServer;

    @BeforeClass
    public static void startAppServer() throws Exception {
        store = TestSite.open().getConfigStore();
        appServer = AppServer.getInstance();
        appServer.start(USER, USER, 1);
    }

    @AfterClass
    public static void stopAppServer() throws Exception {
        appServer.stop(USER, USER, 1);
    }

    @Test
    public void hostsADeployedService() throws Exception {
        // Two instances at most and a wait time of 5; the stats checks below rely on the maximum
        // of 2.
        createService("maps", "Roads", TYPE, PROVIDER, State.STARTED, 2, 5);
        appServer.deployService("maps", "Roads", TYPE, null, false);
        assertTrue(appServer.isStarted(USER, USER));
        assertTrue(appServer.isStartedOnMachine(USER, USER, ServerMachineConfigurator.getServerMachineConfig()));

        long begin = System.currentTimeMillis();
        Response response = appServer.handleRequest("maps", "Roads", TYPE, new EmptyRequest());
        assertTrue(response instanceof EmptyResponse);
        // A response in under a second would mean the request never reached the provider.
        assertTrue(System.currentTimeMillis() - begin >= 1000);

        // The background request holds one of the two instances while the stats are read.
        CompletableFuture<Response> running = requestInBackground("maps", "Roads");
        // 300 ms lets the background request reach an instance well before its second of work
        // ends, so the snapshot shows 1 busy and 2 - 1 = 1 free.
        Thread.sleep(300);
        ServiceStatInfo stats = appServer.getServiceStats("maps", "Roads", TYPE, USER, USER);
        assertTrue(stats.isStatisticsAvailable());
        assertEquals(2, stats.getMax());
        assertEquals(1, stats.getBusy());
        assertEquals(stats.getMax() - 1, stats.getFree());
        assertTrue(running.get() instanceof EmptyResponse);
        // The expected value equals the instance maximum of 2; an undeployed service reports -1,
        // as the next test checks.
        assertEquals(2, appServer.isServiceStarted("maps", "Roads", TYPE, USER, USER));
    }

    @Test
    public void requestThatWaitsLongerThanTheMaxWaitTimeTimesOut() throws Exception {
        // Root folder, a single instance and a maximum wait time of 0, so a second request has
        // nowhere to go.
        createService("", "Busy", TYPE, PROVIDER, State.STARTED, 1, 0);
        appServer.deployService("", "Busy", TYPE, null, false);
        // Occupies the only instance for about a second.
        CompletableFuture<Response> running = requestInBackground("", "Busy");
        Thread.sleep(300);
        try {
            // Sent while the instance is busy; with no wait allowed the test expects a
            // TimeoutException at once.
            appServer.handleRequest("", "Busy", TYPE, new EmptyRequest());
            fail("the only instance is busy and the service allows no wait");
        } catch (TimeoutException expected) {
        }
        assertTrue(running.get() instanceof EmptyResponse);
        // the request that timed out was skipped: nothing runs once the first request is done
        ServiceStatInfo stats = appServer.getServiceStats("", "Busy", TYPE, USER, USER);
        // Only the background request counts as a transaction, so the timed-out one never ran on
        // an instance.
        assertEquals(0, stats.getBusy());
        assertEquals(1, stats.getTransactions());
    }

    @Test
    public void servicesThatAreNotDeployedFail() throws Exception {
        // A name that was never created fails with a message naming the service and its type.
        assertRequestFails("", "Missing", "Service Missing.MapServer was not found.");

        createService("", "Parks", TYPE, PROVIDER, State.STARTED, 2, 5);
        // Present in the store but not yet deployed still counts as not found.
        assertRequestFails("", "Parks", AgsadminLogCode.SERVICE_NOT_FOUND.message());
        appServer.deployService("", "Parks", TYPE, null, false);
        assertTrue(appServer.getServiceStats("", "Parks", TYPE, USER, USER).isStatisticsAvailable());
        // Undeploying removes the statistics, makes isServiceStarted report -1, and makes requests
        // fail the same way as before deployment.
        appServer.undeployService("", "Parks", TYPE);
        assertFalse(appServer.getServiceStats("", "Parks", TYPE, USER, USER).isStatisticsAvailable());
        assertEquals(-1, appServer.isServiceStarted("", "Parks", TYPE, USER, USER));
        assertRequestFails("", "Parks", AgsadminLogCode.SERVICE_NOT_FOUND.message());
    }

    @Test
    public void initializesTheStartedServicesOfEveryFolderUntilCleaned() throws Exception {
        // Five services in three folders: the test expects only the stopped one and the one with
        // provider SDS to stay uninitialized.
        createService("", "Rivers", TYPE, PROVIDER, State.STARTED, 2, 5);
        createService("east", "Lakes", TYPE, "ArcObjects", State.STARTED, 2, 5);
        createService("west", "Buffer", "GPServer", PROVIDER, State.STARTED, 2, 5);
        createService("west", "Stopped", TYPE, PROVIDER, State.STOPPED, 2, 5);
        createService("west", "Other", TYPE, "SDS", State.STARTED, 2, 5);

        appServer.initializeAllServices();
        assertTrue(appServer.isServiceStarted("", "Rivers", TYPE, USER, USER) > 0);
        assertTrue(appServer.isServiceStarted("east", "Lakes", TYPE, USER, USER) > 0);
        assertTrue(appServer.isServiceStarted("west", "Buffer", "GPServer", USER, USER) > 0);
        // Requests name the type explicitly, so this reaches the GPServer service rather than a
        // MapServer of the same name.
        assertTrue(appServer.handleRequest("west", "Buffer", "GPServer", new EmptyRequest()) instanceof EmptyResponse);
        assertEquals(-1, appServer.isServiceStarted("west", "Stopped", TYPE, USER, USER));
        assertEquals(-1, appServer.isServiceStarted("west", "Other", TYPE, USER, USER));

        // Cleaning removes the initialized services, which then report -1 like undeployed ones.
        appServer.cleanAllServices(USER, USER);
        assertEquals(-1, appServer.isServiceStarted("", "Rivers", TYPE, USER, USER));
        assertEquals(-1, appServer.isServiceStarted("east", "Lakes", TYPE, USER, USER));

        // Stops the server to check isStarted, then starts it again so later tests and the class
        // teardown find it running.
        appServer.stop(USER, USER, 1);
        assertFalse(appServer.isStarted(USER, USER));
        appServer.start(USER, USER, 1);
    }

    /** The services manager answers each of its requests once: a success, and no "not found" after it. */
    @Test
    public void theServicesManagerAnswersEachRequestOnce() throws Exception {
        // A separate actor system, so the manager's messages cannot mix with those of the
        // AppServer's actors.
        ActorSystem system = ActorSystem.create("once");
        try {
            ActorRef manager = system.actorOf(Props.create(ServicesManagerActor.class));
            Inbox inbox = Inbox.create(system);
            // Each event gets exactly one answer, checked in order: INITIALIZE_TEST first, then
            // STOP.
            for (Event event : new Event[] { Event.INITIALIZE_TEST, Event.STOP }) {
                inbox.send(manager, Message.buildManagementRequest("", "", "", Resource.SERVICES_MANAGER, event));
                assertEquals(MessageType.MANAGEMENT_RESPONSE,
                        ((Message) inbox.receive(Duration.create(10, TimeUnit.SECONDS))).type);
                try {
                    // Any message arriving in this 300 ms window would be a second answer to the
                    // same request.
                    inbox.receive(Duration.create(300, TimeUnit.MILLISECONDS));
                    fail(event + " was answered twice");
                } catch (Exception expected) {  // the inbox throws TimeoutException, undeclared
                    assertTrue(expected instanceof TimeoutException);
                }
            }
        } finally {
            // Shut down in finally so a failing assertion does not leave the actor system running.
            system.shutdown();
        }
    }

    /**
     * Stores one service with the given folder, provider, state and pool settings; every service
     * gets a maximum usage time of 5.
     */
    private static void createService(String folder, String name, String type, String provider, State state,
            int maxInstances, long maxWaitTime) throws Exception {
        // The root folder "" is never put, and existing folders are not put again, because several
        // tests share folder names in the same store.
        if (!folder.isEmpty() && !store.existsFolder(folder)) {
            store.putFolder(new Folder(folder));
        }
        Service service = new Service(name, type);
        service.setProvider(provider);
        service.setConfiguredState(state);
        service.setMaxInstancesPerNode(maxInstances);
        service.setMaxWaitTime(maxWaitTime);
        service.setMaxUsageTime(5);
        // A fresh StoreService initialized over the shared store, with null as its second
        // argument.
        StoreService storeService = new StoreService();
        storeService.initialize(store, null);
        storeService.createService(folder, service, null);
    }

    /**
     * Runs the request on the common fork-join pool through handleRequestNoWait, so the caller can
     * act while it is in progress.
     */
    private static CompletableFuture<Response> requestInBackground(String folder, String name) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return appServer.handleRequestNoWait(folder, name, TYPE, new EmptyRequest());
            } catch (Exception e) {
                // The supplier cannot throw checked exceptions, so failures are wrapped; get()
                // then reports them as an ExecutionException.
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Passes on any exception whose message contains the given text; the actual message is used as
     * the assertion message, so a mismatch shows it.
     */
    private static void assertRequestFails(String folder, String name, String message) {
        try {
            appServer.handleRequest(folder, name, TYPE, new EmptyRequest());
            fail(name + " is not deployed");
        } catch (Exception expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains(message));
        }
    }
}
