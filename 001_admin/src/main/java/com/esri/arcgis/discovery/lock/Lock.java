package com.esri.arcgis.discovery.lock;

import com.esri.arcgis.discovery.json.JSONObject;

public class Lock {
    public JSONObject toJSON() { throw new UnsupportedOperationException(); }
    public static Lock fromJSON(JSONObject arg0) { throw new UnsupportedOperationException(); }
}
