/*
 * Starts one loopback HTTP server for the whole class and calls HttpUtil's static methods against
 * it, checking on the server's side what each call sent. The /echo context answers every request
 * with a JSON object holding its method, raw query, Referer header and body, and /download answers
 * with three bytes and an attachment filename. Other tests aim at a port that has just been closed
 * to check error messages, feed JSON answers to assertResponseSuccess, check the admin URL
 * rewriting and use a proxy servlet request. The static server and base URL are set once before
 * all tests and the server is stopped after them.
 */
package com.esri.arcgis.discovery.admin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.esri.arcgis.discovery.json.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * HttpUtil against a loopback HTTP server that echoes each request as JSON.
 */
public class HttpUtilTest {

    /**
     * Shared by every test; created in startServer and stopped in stopServer.
     */
    private static HttpServer server;
    /**
     * Scheme, loopback host and the port actually bound; each test adds a context path to it.
     */
    private static String base;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, so runs never collide on a fixed one, and a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The echo reply is how the tests see what HttpUtil put on the wire: the raw query shows
        // the encoding exactly as sent, and the Referer shows the header HttpUtil adds.
        server.createContext("/echo", exchange -> {
            JSONObject echo = new JSONObject()
                    .put("method", exchange.getRequestMethod())
                    .put("query", exchange.getRequestURI().getRawQuery())
                    .put("referer", exchange.getRequestHeaders().getFirst("Referer"))
                    .put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The JSON reply is what lets postPropsToURL and the other callers return a parsed
            // JSONObject.
            reply(exchange, echo.toString().getBytes(StandardCharsets.UTF_8));
        });
        // Gives getDownloadFileResponseFromURL both a filename to parse from Content-Disposition
        // and a known body to compare.
        server.createContext("/download", exchange -> {
            exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"data.zip\"");
            reply(exchange, new byte[] {1, 2, 3});
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Sends status 200 with a fixed Content-Length equal to the byte count. Headers must be sent
     * before the body stream is written, and closing that stream ends the exchange.
     */
    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Binds a free port and closes the socket on return, so the URL points at a port that was free
     * a moment earlier and is expected to refuse connections.
     */
    private static String closedPortUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/arcgis/admin";
        }
    }

    /**
     * Turns alternating keys and values into a map, so props("k", "v") gives {k=v}. An odd count
     * of arguments throws on the missing value, and a repeated key keeps its last value.
     */
    private static Map<String, String> props(String... keysAndValues) {
        Map<String, String> props = new HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            props.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return props;
    }

    /** The job: forms, query strings, multipart bodies and a download against a live server. */
    @Test
    public void postsAndGetsThroughLoopbackServer() throws Exception {
        // The value "a b&c" exercises form encoding: the space is expected as + and the ampersand
        // as %26, giving name=a+b%26c.
        JSONObject posted = HttpUtil.postPropsToURL(base + "/echo", props("name", "a b&c"), null, null);
        assertEquals("POST", posted.getString("method"));
        assertEquals(AdminTokenUtil.ADMIN_REFERER, posted.getString("referer"));
        // The body is split on & and checked with containsAll because the map gives no fixed order
        // and f=json can come anywhere.
        List<String> form = Arrays.asList(posted.getString("body").split("&"));
        assertTrue(form.toString(), form.containsAll(Arrays.asList("name=a+b%26c", "f=json")));

        Map<String, List<String>> multi = Collections.singletonMap("id", Arrays.asList("1", "2"));
        // Here the exact string is asserted: each value of a key is sent as its own pair, in list
        // order, with f=json after them.
        assertEquals("id=1&id=2&f=json",
                HttpUtil.postMultValPropsToURL(base + "/echo", multi, null, null).getString("body"));

        JSONObject got;
        // This overload returns the raw response stream, which the try closes after it has been
        // read.
        try (InputStream in = HttpUtil.getFromURL(base + "/echo", props("name", "a b&c"), null, null)) {
            got = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals("GET", got.getString("method"));
        assertEquals(AdminTokenUtil.ADMIN_REFERER, got.getString("referer"));
        List<String> query = Arrays.asList(got.getString("query").split("&"));
        assertTrue(query.toString(), query.containsAll(Arrays.asList("name=a+b%26c", "f=json")));
        // The overload taking a list of pairs parses the reply itself; a null list still gives a
        // plain GET.
        assertEquals("GET", HttpUtil.getFromURL(base + "/echo", null, null).getString("method"));
        // The query is expected to be exactly the one pair, so this overload is expected not to
        // add f=json.
        assertEquals("name=a+b%26c", HttpUtil.getFromURL(base + "/echo",
                Arrays.<NameValuePair>asList(new BasicNameValuePair("name", "a b&c")), null).getString("query"));

        Path file = Files.createTempFile("upload", ".txt");
        Files.write(file, "file content".getBytes(StandardCharsets.UTF_8));
        // A multipart body names each part in its Content-Disposition header, so the part named
        // after the map key, the file text and the f field must all appear.
        String filesBody = HttpUtil.postFilesToURL(base + "/echo", Collections.singletonMap("itemFile",
                file.toString()), null, null, null).getString("body");
        assertTrue(filesBody, filesBody.contains("name=\"itemFile\"") && filesBody.contains("file content")
                && filesBody.contains("name=\"f\""));
        // The stream is sent as a part named by its key, and the props map is sent as ordinary
        // fields, hence name="k".
        String streamBody = HttpUtil.postInputStreamToURL(base + "/echo", Collections.<String, InputStream>
                singletonMap("part", new ByteArrayInputStream("stream content".getBytes(StandardCharsets.UTF_8))),
                props("k", "v"), null, null).getString("body");
        assertTrue(streamBody, streamBody.contains("name=\"part\"") && streamBody.contains("stream content")
                && streamBody.contains("name=\"k\""));

        HttpUtil.DownloadFileResponse download = HttpUtil.getDownloadFileResponseFromURL(base + "/download",
                props("id", "7"), null, null);
        // The filename is expected from the quoted filename in Content-Disposition, and the length
        // to match the three bytes served.
        assertEquals("data.zip", download.getFilename());
        assertArrayEquals(new byte[] {1, 2, 3}, download.getData());
        assertEquals(3, download.getFileLength());
    }

    @Test
    public void closedPortGivesIOExceptionNamingTheUrl() throws Exception {
        String url = closedPortUrl();
        try {
            HttpUtil.postPropsToURL(url, props("k", "v"), null, null);
            // fail() throws an AssertionError, which the IOException catch does not take, so a
            // call that returns ends the test as failed.
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("'" + url + "'"));
        }
        try {
            HttpUtil.getFromURL(url, props("k", "v"), null, null);
            fail();
        } catch (IOException e) {  // the query string is left out of the message
            assertTrue(e.getMessage(), e.getMessage().contains("'" + url + "'"));
        }
        try {
            HttpUtil.getFromURL(url, null, null);
            fail();
        } catch (IOException e) {
            // The overload taking a list of pairs is expected to quote only the host, not the
            // whole URL.
            assertTrue(e.getMessage(), e.getMessage().contains("'127.0.0.1'"));
        }
    }

    @Test
    public void assertResponseSuccessChecksEachAnswerForm() throws Exception {
        // A status of "success", a success flag of true and an answer with neither key all pass
        // without throwing.
        HttpUtil.assertResponseSuccess(new JSONObject("{\"status\":\"success\"}"), "u");
        HttpUtil.assertResponseSuccess(new JSONObject("{\"success\":true}"), "u");
        HttpUtil.assertResponseSuccess(new JSONObject("{}"), "u");
        // With a messages array, the error text is expected to be the messages in order.
        assertFails("{\"status\":\"error\",\"messages\":[\"first. \",\"second.\"]}", "first. second.");
        // "ERROR" in capitals still fails, so the status is expected to be compared without regard
        // to case; with no messages a generic text is used.
        assertFails("{\"status\":\"ERROR\"}", "The server returned an error.");
        assertFails("{\"success\":false}", "The request was not successful.");
        // An error object is expected to raise HttpException carrying the error's code (498 here)
        // and message, unlike the status and success forms.
        try {
            HttpUtil.assertResponseSuccess(new JSONObject("{\"error\":{\"code\":498,\"message\":\"Invalid token\"}}"),
                    "http://h/admin");
            fail();
        } catch (HttpException e) {
            assertEquals(498, e.getCode());
            assertTrue(e.getMessage(), e.getMessage().contains("'http://h/admin'")
                    && e.getMessage().contains("Invalid token"));
        }
    }

    /**
     * The AssertionError from fail(answer) is an Error, not an Exception, so it escapes the catch.
     * Any exception that is not an HttpException passes only if its message quotes the URL and
     * holds the expected text.
     */
    private static void assertFails(String answer, String expectedText) {
        try {
            HttpUtil.assertResponseSuccess(new JSONObject(answer), "http://h/admin");
            fail(answer);
        } catch (Exception e) {
            assertFalse(e instanceof HttpException);
            assertTrue(e.getMessage(), e.getMessage().contains("'http://h/admin'")
                    && e.getMessage().contains(expectedText));
        }
    }

    @Test
    public void adminUrlRulesSwitchSchemeAndPort() {
        String http = "http://h.example.com:6080/arcgis/admin";
        String https = "https://h.example.com:6443/arcgis/admin";
        assertEquals(https, HttpUtil.getHttpsAdminUrl(http));
        assertEquals(https, HttpUtil.getHttpsAdminUrl(https));
        assertEquals(http, HttpUtil.getHttpAdminUrl(https));
        assertEquals(http, HttpUtil.getHttpAdminUrl(http));
        assertEquals(https, HttpUtil.getAdminUrlComplement(http));
        assertEquals(http, HttpUtil.getAdminUrlComplement(https));
        // Port 80 is not one of the two admin ports, so the complement is expected to return the
        // URL as given.
        assertEquals("http://h:80/arcgis/admin", HttpUtil.getAdminUrlComplement("http://h:80/arcgis/admin"));
        assertNull(HttpUtil.getAdminUrlComplement(null));
        assertEquals("h.example.com", HttpUtil.getHost(http));
        // Text that does not parse as a URL gives null rather than an exception.
        assertNull(HttpUtil.getHost("not a url"));
    }

    @Test
    public void isURLAliveTellsLiveFromClosed() throws Exception {
        assertTrue(HttpUtil.isURLAlive(base + "/echo"));
        assertFalse(HttpUtil.isURLAlive(closedPortUrl()));
        // A null URL is expected to give false rather than throw.
        assertFalse(HttpUtil.isURLAlive(null));
    }

    @Test
    public void parameterMapFromRequestAddsFormat() {
        Map<String, String> params = props("folder", "f1", "name", "svc");
        // The proxy answers only getParameterNames and getParameter, and any other call throws, so
        // the test also proves the method reads the request through these two calls only.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getParameterNames": return Collections.enumeration(params.keySet());
                        case "getParameter": return params.get(args[0]);
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
        // The expected map is the request's parameters with f=json added.
        assertEquals(props("folder", "f1", "name", "svc", "f", "json"), HttpUtil.getParameterMapFromRequest(request));
    }
}
