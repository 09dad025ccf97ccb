// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

public interface IXMLSerializeData {
    void addBoolean(String arg0, boolean arg1);
    void addString(String arg0, String arg1);
    void addObject(String arg0, Object arg1);
    int find(String arg0);
    String getString(int arg0);
}
