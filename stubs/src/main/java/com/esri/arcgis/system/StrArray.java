// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

public class StrArray implements IStringArray {
    public StrArray() {  }
    public void add(String arg0) { throw new UnsupportedOperationException(); }
}
