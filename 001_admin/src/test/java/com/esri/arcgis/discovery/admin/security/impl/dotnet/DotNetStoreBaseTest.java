/*
 * Checks DotNetStoreBase through a subclass that names FakeProvider as its provider class and
 * returns a fixed connection string. FakeProvider records each instance it creates in a static
 * list, along with the properties it was initialized with, the request it answered, the thread
 * that called it and whether it was shut down; the static nextFailure makes the next handleRequest
 * throw once. The tests check that INITIALIZE requests are answered without reaching the provider
 * and that other requests run on a daemon worker. They also check that cleanup ends that worker
 * and shuts the provider down, that a connection failure triggers one reconnect and retry, and
 * that other failures surface unchanged.
 */
package com.esri.arcgis.discovery.admin.security.impl.dotnet;

import com.esri.arcgis.discovery.Request;
import com.esri.arcgis.discovery.RequestTarget;
import com.esri.arcgis.discovery.Response;
import com.esri.arcgis.discovery.servicelib.UtilityObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.ConnectException;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

import static org.junit.Assert.*;

public class DotNetStoreBaseTest {

    /** The store's utility object: answers requests, failing once with {@link #nextFailure} when it is set. */
    public static class FakeProvider implements UtilityObject {
        /**
         * Written and read from different threads, so a concurrent list is used.
         */
        static final List<FakeProvider> created = new CopyOnWriteArrayList<>();
        /**
         * Static so a test can set it before the store creates its provider; whichever instance
         * handles the next request consumes it.
         */
        static volatile RemoteException nextFailure;
        volatile Map<String, String> properties;
        volatile Request answered;
        volatile Thread worker;
        volatile boolean shutDown;

        public FakeProvider() {
            // Registers every instance, so tests can count how many providers the store created.
            created.add(this);
        }

        @Override
        public void init(Map<String, String> properties) {
            this.properties = properties;
        }

        @Override
        public Response handleRequest(Request request) throws RemoteException {
            worker = Thread.currentThread();
            // Reading and clearing the failure makes it fire once; the retry on a new provider
            // then succeeds.
            RemoteException failure = nextFailure;
            nextFailure = null;
            if (failure != null) {
                throw failure;
            }
            answered = request;
            return new Response();
        }

        @Override
        public void shutdown() {
            shutDown = true;
        }
    }

    static class TestStore extends DotNetStoreBase {
        @Override
        public String getProviderClassName() {
            return FakeProvider.class.getName();
        }

        @Override
        public Map<String, String> getProperties() {
            return Collections.singletonMap("connectionString", "store=test");
        }
    }

    /**
     * JUnit builds a new test instance for each test, so each test gets its own store.
     */
    private final TestStore store = new TestStore();

    @Before
    public void reset() {
        // Static state outlives each test, so it is cleared before every test.
        FakeProvider.created.clear();
        FakeProvider.nextFailure = null;
    }

    @After
    public void cleanup() {
        // Also runs after the first test has called cleanup itself, so that test calls cleanup
        // twice.
        store.cleanup();
    }

    @Test
    public void initializeIsAnsweredHereAndOtherRequestsGoToTheProviderOnAWorker() throws Exception {
        UserStoreResponse user = (UserStoreResponse) store.handleRequest(
                new UserStoreRequest(UserStoreRequest.UserStoreRequestType.INITIALIZE));
        RoleStoreResponse role = (RoleStoreResponse) store.handleRequest(
                new RoleStoreRequest(RoleStoreRequest.RoleStoreRequestType.INITIALIZE));
        assertTrue(user.isConnected);
        assertTrue(role.isConnected);
        // Both INITIALIZE requests together created just one provider, which received the store's
        // properties and answered nothing.
        assertEquals(1, FakeProvider.created.size());
        FakeProvider provider = FakeProvider.created.get(0);
        assertEquals("store=test", provider.properties.get("connectionString"));
        assertNull(provider.answered);

        Request request = new Request(RequestTarget.SERVER_OBJECT);
        assertNotNull(store.handleRequest(request));
        assertSame(request, provider.answered);
        // The request ran on another thread, and that thread is a daemon.
        assertNotSame(Thread.currentThread(), provider.worker);
        assertTrue(provider.worker.isDaemon());

        store.cleanup();
        // Waits up to 10 seconds for the worker to end after cleanup.
        provider.worker.join(10000);
        assertFalse("the worker still runs", provider.worker.isAlive());
        assertTrue("the ended worker released the provider", provider.shutDown);
    }

    @Test
    public void lostConnectionReconnectsAndRetriesOnce() throws Exception {
        Request request = new Request(RequestTarget.SERVER_OBJECT);
        // A RemoteException caused by a ConnectException counts as a lost connection.
        FakeProvider.nextFailure = new RemoteException("connection lost", new ConnectException("refused"));
        assertNotNull(store.handleRequest(request));

        // The failed provider was shut down without answering, and a second provider answered the
        // same request and is still open.
        assertEquals(2, FakeProvider.created.size());
        FakeProvider lost = FakeProvider.created.get(0);
        FakeProvider reconnected = FakeProvider.created.get(1);
        assertTrue(lost.shutDown);
        assertNull(lost.answered);
        assertSame(request, reconnected.answered);
        assertFalse(reconnected.shutDown);
    }

    @Test
    public void otherFailuresArePassedOnWithoutRetry() throws Exception {
        // A RemoteException without a connection cause.
        RemoteException denied = new RemoteException("denied");
        FakeProvider.nextFailure = denied;
        try {
            store.handleRequest(new Request(RequestTarget.SERVER_OBJECT));
            fail("the failure was swallowed");
        } catch (ExecutionException e) {
            // The failure arrives wrapped in an ExecutionException whose cause is the same
            // exception object.
            assertSame(denied, e.getCause());
        }
        // No reconnect: still a single provider, not shut down.
        assertEquals(1, FakeProvider.created.size());
        assertFalse(FakeProvider.created.get(0).shutDown);
    }
}
