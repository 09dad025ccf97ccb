/*
 * Tests AdminClient against an in-process HttpServer on a loopback port, which stands in for
 * another machine's admin endpoint. The server handler records each request's decoded form fields
 * under its path in received. It answers with the canned JSON from answers, or with a 404-style
 * error object for unknown paths. The tests then check two things: what the client sent, such as
 * the token and f=json, and how it turns the replies into results or AdminClientExceptions. One
 * test also covers a refused connection.
 */
package com.esri.arcgis.discovery.admin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.esri.arcgis.discovery.admin.TestSite;
import com.esri.arcgis.discovery.admin.cluster.Cluster;
import com.esri.arcgis.discovery.admin.cluster.ClusterInfo;
import com.esri.arcgis.discovery.admin.services.ServiceStatInfo;
import com.esri.arcgis.discovery.admin.store.ConfigStore;
import com.esri.arcgis.discovery.admin.util.AdminTokenUtil;
import com.esri.arcgis.discovery.util.ExceptionUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The remote AdminClient against a loopback server standing for another machine's admin.
 */
public class AdminClientTest {

    private static HttpServer server;
    private static String adminURL;
    /**
     * Keyed by request path and filled before the server starts, so the handler only reads it.
     */
    private static final Map<String, String> answers = new HashMap<String, String>();
    /**
     * Holds the last form seen per path; a later request to the same path replaces the earlier
     * entry. The handler thread writes it, and the tests read it after the client call has
     * returned.
     */
    private static final Map<String, Map<String, String>> received = new HashMap<String, Map<String, String>>();

    @BeforeClass
    public static void startServer() throws IOException {
        answers.put("/arcgis/admin/local/appServer/status", "{\"started\":true}");
        answers.put("/arcgis/admin/services/f1/svc.MapServer/statistics/local", "{\"max\":4,\"busy\":1,\"free\":2,"
                + "\"notCreated\":1,\"initializing\":0,\"transactions\":9,\"totalBusyTime\":30}");
        answers.put("/arcgis/admin/clusters/c1/applyProtocolLocal",
                "{\"status\":\"error\",\"messages\":[\"Port in use.\"]}");
        // Port 0 lets the system pick a free port, so adminURL can only be built after start, from
        // the bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = new HashMap<String, String>();
            // Parses the body as form-encoded pairs; for example "f=json&token=abc" gives {f=json,
            // token=abc}.
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            received.put(path, form);
            byte[] body = answers.getOrDefault(path, "{\"error\":{\"code\":404,\"message\":\"Not found\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            // Every answer goes out with status 200, the error one included, so any failure the
            // client reports must come from the JSON body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        adminURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/arcgis/admin";
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** The job: the client sends the site's admin token and reads the remote answers. */
    @Test
    public void callsRemoteAdminWithSiteToken() throws Exception {
        ConfigStore store = TestSite.open().getConfigStore();
        String token = AdminTokenUtil.generateAdminToken(store);
        AdminClient client = new AdminClient(adminURL, token);
        assertTrue(client.isAppServerStartedOnMachine());
        Map<String, String> form = received.get("/arcgis/admin/local/appServer/status");
        assertEquals(token, form.get("token"));
        assertEquals("json", form.get("f"));

        ServiceStatInfo stats = client.getServiceStats("f1", "svc", "MapServer");
        assertTrue(stats.isStatisticsAvailable());
        // The canned statistics have busy 1 and free 2, hence 3.
        assertEquals(3, stats.getBusy() + stats.getFree());
    }

    @Test
    public void failuresBecomeAdminClientExceptions() throws Exception {
        Cluster cluster = new Cluster(new ClusterInfo("c1"));
        try {
            new AdminClient(adminURL, "t").applyClusterProtocolLocal(cluster);
            fail();
        } catch (AdminClientException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Port in use."));
        }
        assertEquals("c1", Cluster.fromJSONString(received.get("/arcgis/admin/clusters/c1/applyProtocolLocal")
                .get("cluster")).getClusterName());
        String closedURL;
        // Binding port 0 and closing the socket at once yields a port with nothing listening, so
        // the next call fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedURL = "http://127.0.0.1:" + socket.getLocalPort() + "/arcgis/admin";
        }
        try {
            new AdminClient(closedURL, "t").applyClusterProtocolLocal(cluster);
            fail();
        } catch (AdminClientException e) {  // the cluster manager flags the machine when the cause is an IOException
            assertTrue(ExceptionUtil.contains(e, IOException.class));
        }
    }
}
