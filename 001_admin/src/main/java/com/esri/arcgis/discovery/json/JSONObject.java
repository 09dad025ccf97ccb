package com.esri.arcgis.discovery.json;

import java.util.Iterator;

public class JSONObject {
    public JSONObject() {  }
    public JSONObject(String arg0) {  }
    public JSONObject put(String arg0, Object arg1) { throw new UnsupportedOperationException(); }
    public Object get(String arg0) { throw new UnsupportedOperationException(); }
    public String getString(String arg0) { throw new UnsupportedOperationException(); }
    public int getInt(String arg0) { throw new UnsupportedOperationException(); }
    public boolean getBoolean(String arg0) { throw new UnsupportedOperationException(); }
    public JSONObject getJSONObject(String arg0) { throw new UnsupportedOperationException(); }
    public JSONArray getJSONArray(String arg0) { throw new UnsupportedOperationException(); }
    public JSONArray optJSONArray(String arg0) { throw new UnsupportedOperationException(); }
    public int optInt(String arg0) { throw new UnsupportedOperationException(); }
    public String optString(String arg0) { throw new UnsupportedOperationException(); }
    public boolean has(String arg0) { throw new UnsupportedOperationException(); }
    public boolean isNull(String arg0) { throw new UnsupportedOperationException(); }
    public Iterator<String> keys() { throw new UnsupportedOperationException(); }
}
