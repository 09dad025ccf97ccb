package com.esri.arcgis.discovery.util;

import javax.xml.namespace.QName;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLUtil {
    public static String getTextContentOfChildElement(Node arg0, String arg1, boolean arg2) { throw new UnsupportedOperationException(); }
    public static String[] getTextContentOfChildElements(Element arg0, String arg1) { throw new UnsupportedOperationException(); }
    public static Object runXPathQuery(String arg0, Node arg1, QName arg2) { throw new UnsupportedOperationException(); }
    public static Element createElement(Document arg0, String arg1, String arg2) { throw new UnsupportedOperationException(); }
}
