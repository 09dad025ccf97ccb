// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

/**
 * Holds XML text.
 */
public class XMLStream implements IXMLStream, IStream {
    private String text;

    public XMLStream() {
    }

    public void loadFromString(String text) {
        this.text = text;
    }

    public String saveToString() {
        return text;
    }
}
