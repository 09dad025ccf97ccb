package com.esri.arcgis.discovery.json;

public class JSONArray {
    public JSONArray() {  }
    public JSONArray put(Object arg0) { throw new UnsupportedOperationException(); }
    public Object get(int arg0) { throw new UnsupportedOperationException(); }
    public String getString(int arg0) { throw new UnsupportedOperationException(); }
    public int length() { throw new UnsupportedOperationException(); }
}
