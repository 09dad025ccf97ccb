// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

/**
 * The named values (parameters) of a message, in order.
 */
public interface IXMLSerializeData {
    void addBoolean(String name, boolean value);

    void addString(String name, String value);

    void addObject(String name, Object value);

    /**
     * @return the index of the first value with that name, or -1
     */
    int find(String name);

    String getString(int index);
}
