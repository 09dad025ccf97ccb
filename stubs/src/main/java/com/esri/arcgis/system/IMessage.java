// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

import com.esri.arcgis.interop.AutomationException;

/**
 * A SOAP message: its name, namespace and parameters, read from and written to an XML stream.
 */
public interface IMessage {
    void readXML(IStream stream) throws AutomationException;

    void writeXML(IStream stream) throws AutomationException;

    String getName();

    void setName(String name);

    String getNamespaceURI();

    void setNamespaceURI(String namespaceURI);

    IXMLSerializeData getParameters();
}
