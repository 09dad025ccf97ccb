// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

public class Message implements IMessage {
    public Message() {  }
    public void readXML(IStream arg0) { throw new UnsupportedOperationException(); }
    public void writeXML(IStream arg0) { throw new UnsupportedOperationException(); }
    public String getName() { throw new UnsupportedOperationException(); }
    public void setName(String arg0) { throw new UnsupportedOperationException(); }
    public String getNamespaceURI() { throw new UnsupportedOperationException(); }
    public void setNamespaceURI(String arg0) { throw new UnsupportedOperationException(); }
    public IXMLSerializeData getParameters() { throw new UnsupportedOperationException(); }
}
