package com.esri.arcgis.discovery.util;

import java.io.File;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the web server's settings: the Tomcat-style {@code conf/server.xml} under the web server home. SSL is on
 * when one of its {@code Connector} elements has {@code SSLEnabled="true"}; that connector's {@code port} is
 * the HTTPS port.
 */
public class TomcatUtil {

    private TomcatUtil() {
    }

    /**
     * Tells whether the web server has SSL on.
     *
     * @param webServerHomeDir the web server home folder
     * @return the HTTPS port, or 0 when SSL is off (or there are no settings)
     */
    public static int isSSLEnabled(String webServerHomeDir) throws Exception {
        File serverXml = new File(webServerHomeDir, "conf" + File.separator + "server.xml");
        if (!serverXml.isFile())
            return 0;
        NodeList connectors = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(serverXml)
                .getElementsByTagName("Connector");
        for (int i = 0; i < connectors.getLength(); i++) {
            Element connector = (Element) connectors.item(i);
            if ("true".equalsIgnoreCase(connector.getAttribute("SSLEnabled")))
                return Integer.parseInt(connector.getAttribute("port"));
        }
        return 0;
    }

    /**
     * Turns a URL into its https form on the web server's HTTPS port (the URL's own port when SSL is off).
     */
    public static String convertToHttpsURL(String url) throws Exception {
        URL httpURL = new URL(url);
        int httpsPort = isSSLEnabled(PathFinder.getWebServerHomeDir(false));
        return new URL("https", httpURL.getHost(), httpsPort > 0 ? httpsPort : httpURL.getPort(), httpURL.getFile())
                .toString();
    }
}
