// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

public class XMLStream implements IXMLStream {
    public XMLStream() {  }
    public void loadFromString(String arg0) { throw new UnsupportedOperationException(); }
    public String saveToString() { throw new UnsupportedOperationException(); }
}
