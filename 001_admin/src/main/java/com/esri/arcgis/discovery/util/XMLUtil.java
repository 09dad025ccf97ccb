package com.esri.arcgis.discovery.util;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/**
 * DOM and XPath helpers over the JDK's XML API.
 */
public class XMLUtil {

    private XMLUtil() {
    }

    /**
     * The text of the first child element of {@code parent} with that tag name (direct children only), or null when
     * the parent is null or has no such child. An empty element gives "".
     *
     * @param trim whether to trim the text
     */
    public static String getTextContentOfChildElement(Node parent, String name, boolean trim) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName())) {
                String text = n.getTextContent();
                return trim && text != null ? text.trim() : text;
            }
        }
        return null;
    }

    /** The texts of all child elements of {@code parent} with that tag name; empty when the parent is null. */
    public static String[] getTextContentOfChildElements(Element parent, String name) {
        List<String> texts = new ArrayList<String>();
        if (parent != null) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName())) {
                    texts.add(n.getTextContent());
                }
            }
        }
        return texts.toArray(new String[0]);
    }

    /**
     * Evaluates an XPath expression against a node.
     *
     * @param returnType one of the {@code XPathConstants}
     * @return a Node (or null) for NODE, a NodeList for NODESET, ...; null when the node is null
     */
    public static Object runXPathQuery(String expression, Node node, QName returnType) throws XPathExpressionException {
        if (node == null) {
            return null;
        }
        return XPathFactory.newInstance().newXPath().evaluate(expression, node, returnType);
    }

    /** A new element of {@code doc} with that name and, when {@code value} is not null, that text. */
    public static Element createElement(Document doc, String name, String value) {
        Element element = doc.createElement(name);
        if (value != null) {
            element.setTextContent(value);
        }
        return element;
    }

    /** A new empty document. */
    public static Document newDocument() throws Exception {
        return newBuilder().newDocument();
    }

    /** Parses a file. */
    public static Document parse(File file) throws Exception {
        return newBuilder().parse(file);
    }

    /** The document as indented UTF-8 text. */
    public static String toString(Node node) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        StringWriter out = new StringWriter();
        transformer.transform(new DOMSource(node), new StreamResult(out));
        return out.toString();
    }

    private static DocumentBuilder newBuilder() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        factory.setExpandEntityReferences(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler()); // errors are thrown, not printed
        return builder;
    }
}
