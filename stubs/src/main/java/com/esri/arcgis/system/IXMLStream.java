// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

/**
 * A stream of XML text.
 */
public interface IXMLStream {
    void loadFromString(String text);

    String saveToString();
}
