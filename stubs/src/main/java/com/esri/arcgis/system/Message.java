// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.server.IServiceDescriptionArrayProxy;

/**
 * A SOAP 1.1 message. Reading takes the first element of the envelope's Body: its local name and namespace are
 * the message's name and namespace, its child elements the parameters (name and text). Writing gives an
 * envelope whose Body holds one element with the message's name and namespace and one child element per
 * parameter. A binary stream holds the envelope's UTF-8 bytes.
 */
public class Message implements IMessage, IPersistStream {
    private static final String SOAP_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";
    /** E_FAIL, the engine's code for an unspecified failure. */
    private static final int E_FAIL = 0x80004005;

    private String name;
    private String namespaceURI;
    private Parameters parameters = new Parameters();

    public Message() {
    }

    public void readXML(IStream stream) throws AutomationException {
        read(((XMLStream) stream).saveToString());
    }

    public void writeXML(IStream stream) throws AutomationException {
        ((XMLStream) stream).loadFromString(write());
    }

    public void load(IStream stream) throws AutomationException {
        read(new String(((MemoryBlobStream) stream).getBytes(), StandardCharsets.UTF_8));
    }

    /**
     * clearDirty is ignored here, unlike COM's IPersistStream, where a nonzero value clears the
     * object's dirty flag after saving.
     */
    public void save(IStream stream, int clearDirty) throws AutomationException {
        byte[] bytes = write().getBytes(StandardCharsets.UTF_8);
        ((MemoryBlobStream) stream).importFromMemory(bytes, bytes.length);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamespaceURI() {
        return namespaceURI;
    }

    public void setNamespaceURI(String namespaceURI) {
        this.namespaceURI = namespaceURI;
    }

    public IXMLSerializeData getParameters() {
        return parameters;
    }

    private void read(String text) throws AutomationException {
        Element body = null;
        Element operation = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // report errors only through the exception
            builder.setErrorHandler(new DefaultHandler());
            Document document = builder.parse(new InputSource(new StringReader(text)));
            for (Element child : childElements(document.getDocumentElement())) {
                if ("Body".equals(child.getLocalName()))
                    body = child;
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new AutomationException("The SOAP message could not be read: " + e.getMessage(), E_FAIL);
        }
        if (body != null && !childElements(body).isEmpty())
            operation = childElements(body).get(0);
        if (operation == null)
            throw new AutomationException("The SOAP message has no Body element with a request in it", E_FAIL);
        name = operation.getLocalName();
        namespaceURI = operation.getNamespaceURI();
        parameters = new Parameters();
        for (Element parameter : childElements(operation))
            parameters.addString(parameter.getLocalName(), parameter.getTextContent());
    }

    private String write() throws AutomationException {
        if (name == null)
            throw new AutomationException("The message has no name", E_FAIL);
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().newDocument();
            document.setXmlStandalone(true);
            Element envelope = document.createElementNS(SOAP_NAMESPACE, "soap:Envelope");
            Element body = document.createElementNS(SOAP_NAMESPACE, "soap:Body");
            Element operation = namespaceURI == null ? document.createElement(name)
                    : document.createElementNS(namespaceURI, "tns:" + name);
            for (int i = 0; i < parameters.names.size(); i++) {
                Element parameter = document.createElement(parameters.names.get(i));
                Object value = parameters.values.get(i);
                if (value instanceof StrArray)
                    ((StrArray) value).writeXML(parameter);
                else if (value instanceof IServiceDescriptionArrayProxy)
                    ((IServiceDescriptionArrayProxy) value).writeXML(parameter);
                else
                    parameter.setTextContent(String.valueOf(value));
                operation.appendChild(parameter);
            }
            document.appendChild(envelope).appendChild(body).appendChild(operation);
            StringWriter writer = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString();
        } catch (ParserConfigurationException | TransformerException e) {
            throw new AutomationException("The SOAP message could not be written: " + e.getMessage(), E_FAIL);
        }
    }

    private static List<Element> childElements(Element parent) {
        List<Element> elements = new ArrayList<Element>();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element)
                elements.add((Element) child);
        }
        return elements;
    }

    /**
     * The message's named values, in order.
     */
    private static class Parameters implements IXMLSerializeData {
        private final List<String> names = new ArrayList<String>();
        private final List<Object> values = new ArrayList<Object>();

        public void addBoolean(String name, boolean value) {
            addObject(name, value);
        }

        public void addString(String name, String value) {
            addObject(name, value);
        }

        public void addObject(String name, Object value) {
            names.add(name);
            values.add(value);
        }

        public int find(String name) {
            return names.indexOf(name);
        }

        public String getString(int index) {
            return String.valueOf(values.get(index));
        }
    }
}
