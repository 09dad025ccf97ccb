package com.esri.arcgis.discovery.util;

import com.esri.arcgis.discovery.json.JSONObject;
import java.util.Map;

public class JSONUtil {
    public static Map<String,String> toMap(JSONObject arg0) { throw new UnsupportedOperationException(); }
}
