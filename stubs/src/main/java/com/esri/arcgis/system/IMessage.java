// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

public interface IMessage {
    void readXML(IStream arg0);
    void writeXML(IStream arg0);
    String getName();
    void setName(String arg0);
    String getNamespaceURI();
    void setNamespaceURI(String arg0);
    IXMLSerializeData getParameters();
}
