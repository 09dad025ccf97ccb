/*
 * Drives LocalCatalog with SOAP 1.1 envelopes built by envelope(), parses each answer with a
 * namespace-aware DOM, and compares the text of named elements in document order. The site is
 * built once: root service Roads, and in folder f1 the service Parcels with an enabled KmlServer
 * extension plus the stopped service Old; every service also carries a disabled FeatureServer
 * extension. Tests cover which folders and services are listed, how names and URLs depend on a
 * folder parameter or folder header, how settings answers follow the handler config parameters and
 * the web server's server.xml, and that a failed request leaves the catalog answering. The last
 * test checks that AppServer's catalog answer matches the local one.
 */
package com.esri.arcgis.discovery.admin.rediscovery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.esri.arcgis.discovery.BinaryRequest;
import com.esri.arcgis.discovery.BinaryResponse;
import com.esri.arcgis.discovery.RequestTarget;
import com.esri.arcgis.discovery.SecurityCredential;
import com.esri.arcgis.discovery.SoapRequest;
import com.esri.arcgis.discovery.SoapResponse;
import com.esri.arcgis.discovery.admin.AppServer;
import com.esri.arcgis.discovery.admin.State;
import com.esri.arcgis.discovery.admin.TestSite;
import com.esri.arcgis.discovery.admin.services.Extension;
import com.esri.arcgis.discovery.admin.services.Folder;
import com.esri.arcgis.discovery.admin.services.Service;
import com.esri.arcgis.discovery.admin.services.StoreService;
import com.esri.arcgis.discovery.admin.store.ConfigStore;
import com.esri.arcgis.discovery.servicelib.AGSException;
import com.esri.arcgis.discovery.util.PathFinder;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The SOAP catalog through LocalCatalog, on a site with services in the root folder and in folder f1.
 */
public class CatalogTest {

    /**
     * Namespace of the operation element; the response element is expected in the same namespace.
     */
    private static final String NS = "http://www.esri.com/schemas/ArcGIS/10.3";
    /**
     * Request URL for most calls; service URLs are built from it, and the default token URL swaps
     * its services path for tokens on the same host and port.
     */
    private static final String SERVICES_URL = "http://gis.example.com:6080/arcgis/services";

    private static ConfigStore store;
    /**
     * One catalog serves every test, so a request that breaks it would fail all later tests.
     */
    private static LocalCatalog catalog;

    // a catalog worker that died leaves later requests waiting: they fail instead
    @Rule
    public final Timeout timeout = Timeout.seconds(20);

    @BeforeClass
    public static void openCatalog() throws Exception {
        store = TestSite.open().getConfigStore();
        // f1 has to exist before services can be created in it.
        store.putFolder(new Folder("f1"));
        createService("", "Roads", State.STARTED, null);
        // Enabled KmlServer extension with its own capability, expected to be listed as a separate
        // entry after its parent.
        Extension kml = new Extension("MapServer", "KmlServer");
        kml.setEnabled(true);
        kml.setCapabilities("SingleImage");
        createService("f1", "Parcels", State.STARTED, kml);
        // Stopped, so it is expected to be absent from every description list.
        createService("f1", "Old", State.STOPPED, null);
        catalog = new LocalCatalog();
        // Initialized with an empty property map.
        catalog.init(new HashMap<String, String>());
    }

    @AfterClass
    public static void closeCatalog() throws Exception {
        catalog.shutdown();
    }

    /** The job: a GetFolders envelope in, the folder list out, in the request's namespace. */
    @Test
    public void getFoldersListsTheSiteFolders() throws Exception {
        // No folder header and the services root URL: the request addresses the root folder.
        Document answer = ask("GetFolders", "", null, SERVICES_URL, null);
        Element response = responseElement(answer);
        assertEquals("GetFoldersResponse", response.getLocalName());
        assertEquals(NS, response.getNamespaceURI());
        // Only f1 is listed: the root folder does not list itself.
        assertEquals(Arrays.asList("f1"), texts(answer, "String"));
    }

    /** A binary GetFolders request (the stand-in's binary form: the envelope's UTF-8 bytes) is answered in bytes. */
    @Test
    public void binaryGetFoldersAnswersWithTheFolderList() throws Exception {
        // The binary request carries the envelope's UTF-8 bytes, and the answer's bytes are
        // decoded the same way before parsing.
        BinaryRequest request = new BinaryRequest(RequestTarget.SERVER_OBJECT,
                envelope("GetFolders", "").getBytes(StandardCharsets.UTF_8));
        byte[] answer = ((BinaryResponse) catalog.handleRequest(request)).getBinaryResponse();
        assertEquals(Arrays.asList("f1"), texts(parse(new String(answer, StandardCharsets.UTF_8)), "String"));
    }

    @Test
    public void getFoldersIsEmptyUnderAFolderHeader() throws Exception {
        // Under the f1 header the list is empty, because f1 has no subfolders.
        assertEquals(Arrays.asList(), texts(ask("GetFolders", "", "f1", SERVICES_URL, null), "String"));
        // "/" is the root folder; a credential is answered through the security manager (not federated)
        SecurityCredential user = new SecurityCredential("ann", "viewers, editors");
        assertEquals(Arrays.asList("f1"), texts(ask("GetFolders", "", "/", SERVICES_URL, user), "String"));
    }

    @Test
    public void serviceDescriptionsListStartedServicesAndEnabledExtensions() throws Exception {
        Document answer = ask("GetServiceDescriptions", "", null, SERVICES_URL, null);
        assertEquals("GetServiceDescriptionsResponse", responseElement(answer).getLocalName());
        // Parcels appears twice, once for the service and once for its KmlServer extension; Old
        // and the disabled FeatureServer extensions are left out.
        assertEquals(Arrays.asList("Roads", "f1/Parcels", "f1/Parcels"), texts(answer, "Name"));
        assertEquals(Arrays.asList("MapServer", "MapServer", "KmlServer"), texts(answer, "Type"));
        // Only the extension entry carries a ParentType.
        assertEquals(Arrays.asList("MapServer"), texts(answer, "ParentType"));
        assertEquals(Arrays.asList("Roads service", "Parcels service", "Parcels service"), texts(answer, "Description"));
        // The extension reports its own capability, SingleImage, rather than its parent's
        // Map,Query.
        assertEquals(Arrays.asList("Map,Query", "Map,Query", "SingleImage"), texts(answer, "Capabilities"));
        // An extension's URL is its parent's URL followed by the extension type.
        assertEquals(Arrays.asList(SERVICES_URL + "/Roads/MapServer", SERVICES_URL + "/f1/Parcels/MapServer",
                SERVICES_URL + "/f1/Parcels/MapServer/KmlServer"), texts(answer, "URL"));
    }

    @Test
    public void folderParameterVersusFolderHeader() throws Exception {
        // parameter: the folder's services, named and addressed with their folder
        Document byParameter = ask("GetServiceDescriptionsEx", "<FolderName>f1</FolderName>", null, SERVICES_URL, null);
        // The response element takes its name from the operation, so the Ex form answers with
        // GetServiceDescriptionsExResponse.
        assertEquals("GetServiceDescriptionsExResponse", responseElement(byParameter).getLocalName());
        assertEquals(Arrays.asList("f1/Parcels", "f1/Parcels"), texts(byParameter, "Name"));
        assertEquals(SERVICES_URL + "/f1/Parcels/MapServer", texts(byParameter, "URL").get(0));
        // header: the request was sent to the folder's URL, so names and URLs leave the folder out
        for (String operation : new String[] { "GetServiceDescriptions", "GetServiceDescriptionsEx" }) {
            // Both operations behave the same under a header, with the URL ending in /f1.
            Document byHeader = ask(operation, "", "f1", SERVICES_URL + "/f1", null);
            assertEquals(Arrays.asList("Parcels", "Parcels"), texts(byHeader, "Name"));
            assertEquals(Arrays.asList(SERVICES_URL + "/f1/Parcels/MapServer",
                    SERVICES_URL + "/f1/Parcels/MapServer/KmlServer"), texts(byHeader, "URL"));
        }
        // a parameter naming another folder than the header gives nothing
        Document mismatch = ask("GetServiceDescriptionsEx", "<FolderName>f2</FolderName>", "f1", SERVICES_URL, null);
        assertEquals(Arrays.asList(), texts(mismatch, "Name"));
    }

    @Test
    public void settingsAnswers() throws Exception {
        // Default answers with no handler config parameters and no server.xml.
        assertEquals(Arrays.asList("10.3"), texts(ask("GetMessageVersion", "", null, SERVICES_URL, null), "MessageVersion"));
        assertEquals(Arrays.asList("xml"), texts(ask("GetMessageFormats", "", null, SERVICES_URL, null), "MessageFormats"));
        assertEquals(Arrays.asList("false"), texts(ask("RequiresTokens", "", null, SERVICES_URL, null), "Result"));
        assertEquals(Arrays.asList("http://gis.example.com:6080/arcgis/tokens"),
                texts(ask("GetTokenServiceURL", "", null, SERVICES_URL, null), "Result"));

        // Handler config parameters that turn on tokens and change the message format.
        Map<String, String> settings = new HashMap<String, String>();
        settings.put("tokenRequired", "true");
        settings.put("messageFormat", "esriServiceCatalogMessageFormatSoapOrBin");
        store.putHandlersConfigParams(settings);
        // A server.xml with an HTTPS connector on 6443; the test expects the token URL to switch
        // to https on that port.
        File conf = new File(PathFinder.getWebServerHomeDir(true), "conf");
        // The conf folder may not exist yet under the test home, so it is created first.
        conf.mkdirs();
        Files.write(new File(conf, "server.xml").toPath(), ("<Server><Service><Connector port=\"6080\"/>"
                + "<Connector port=\"6443\" SSLEnabled=\"true\" scheme=\"https\"/></Service></Server>")
                .getBytes(StandardCharsets.UTF_8));
        try {
            Document format = ask("GetMessageFormats", "", null, SERVICES_URL, null);
            assertEquals("GetMessageFormatsResponse", responseElement(format).getLocalName());
            assertEquals(Arrays.asList("esriServiceCatalogMessageFormatSoapOrBin"), texts(format, "MessageFormats"));
            assertEquals(Arrays.asList("true"), texts(ask("RequiresTokens", "", null, SERVICES_URL, null), "Result"));
            assertEquals(Arrays.asList("https://gis.example.com:6443/arcgis/tokens"),
                    texts(ask("GetTokenServiceURL", "", null, SERVICES_URL, null), "Result"));
        } finally {
            store.putHandlersConfigParams(new HashMap<String, String>());
            new File(conf, "server.xml").delete();
        }
    }

    @Test
    public void aBadEnvelopeFailsOnlyThatRequest() throws Exception {
        SoapRequest request = new SoapRequest(RequestTarget.SERVER_OBJECT);
        // An envelope whose root element is never closed, so it cannot be parsed.
        request.setSoapRequest("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
        try {
            catalog.handleRequest(request);
            fail("a broken envelope was answered");
        } catch (AGSException expected) {
        }
        try {
            // A well-formed envelope naming an operation the catalog does not know.
            ask("GetNothing", "", null, SERVICES_URL, null);
            fail("an unknown operation was answered");
        } catch (AGSException expected) {
        }
        // A valid request after both failures is still answered.
        assertEquals(Arrays.asList("f1"), texts(ask("GetFolders", "", null, SERVICES_URL, null), "String"));
    }

    @Test
    public void theAppServerAnswersThroughItsCatalogActor() throws Exception {
        SoapRequest request = new SoapRequest(RequestTarget.SERVER_OBJECT);
        request.setSoapRequest(envelope("GetFolders", ""));
        // The local catalog's answer is the reference for the AppServer's answer.
        String local = ((SoapResponse) catalog.handleRequest(request)).getSoapResponse();
        AppServer appServer = AppServer.getInstance();
        // Started only for this comparison and stopped in finally; the third argument is passed as
        // given.
        appServer.start("admin", "admin", 1);
        try {
            assertEquals(local, ((SoapResponse) appServer.handleCatalogRequest(request)).getSoapResponse());
        } finally {
            appServer.stop("admin", "admin", 1);
        }
    }

    /**
     * Every service gets the description "<name> service", capabilities Map,Query, a disabled
     * FeatureServer extension, and optionally one more extension stored under its own type.
     */
    private static void createService(String folder, String name, State state, Extension extension) throws Exception {
        Service service = new Service(name, "MapServer");
        service.setDescription(name + " service");
        service.setCapabilities("Map,Query");
        service.setConfiguredState(state);
        // Never enabled, so it is the extension the description lists are expected to leave out.
        Extension disabled = new Extension("MapServer", "FeatureServer");
        disabled.setCapabilities("Query");
        service.addExtension("FeatureServer", disabled);
        if (extension != null) {
            service.addExtension(extension.getType(), extension);
        }
        StoreService provider = new StoreService();
        provider.initialize(store, null);
        provider.createService(folder, service, null);
    }

    /** A SOAP 1.1 request envelope for a catalog operation. */
    static String envelope(String operation, String parameters) {
        // Parameters are inserted as raw XML inside the operation element, whose prefix is bound
        // to NS.
        return "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><ns:" + operation
                + " xmlns:ns=\"" + NS + "\">" + parameters + "</ns:" + operation + "></soap:Body></soap:Envelope>";
    }

    /** Sends one catalog operation (with an env property, as a web handler would) and parses the answer. */
    private static Document ask(String operation, String parameters, String folderHeader, String url,
            SecurityCredential credential) throws Exception {
        // A null folder header or credential is passed through unchanged; every request carries
        // the same env property holding a referer.
        SoapRequest request = new SoapRequest(RequestTarget.SERVER_OBJECT);
        request.setSoapRequest(envelope(operation, parameters));
        request.setRequestURL(url);
        request.setFolderName(folderHeader);
        request.setSecurityCredential(credential);
        request.setEnvProperty("env", "{\"referer\":\"http://gis.example.com\"}");
        return parse(((SoapResponse) catalog.handleRequest(request)).getSoapResponse());
    }

    static Document parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for getLocalName, getNamespaceURI and the wildcard
        // namespace lookup in responseElement.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    static Element responseElement(Document answer) {
        // Finds Body in any namespace and takes its first child, which assumes no whitespace text
        // comes before the response element.
        return (Element) answer.getElementsByTagNameNS("*", "Body").item(0).getFirstChild();
    }

    static List<String> texts(Document answer, String tag) {
        List<String> texts = new ArrayList<String>();
        // Matches the tag as it is written, prefix included, so the expected lists assume
        // unprefixed elements; results come in document order.
        NodeList elements = answer.getElementsByTagName(tag);
        for (int i = 0; i < elements.getLength(); i++) {
            texts.add(elements.item(i).getTextContent());
        }
        return texts;
    }
}
