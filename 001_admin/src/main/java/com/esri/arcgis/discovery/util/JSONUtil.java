/*
 * Turns a JSON object into a map from each of its names to that name's value read as text, one
 * entry per name.
 */
package com.esri.arcgis.discovery.util;

import com.esri.arcgis.discovery.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON conversions.
 */
public class JSONUtil {

    private JSONUtil() {
    }

    /**
     * Gives the object's names and their values as text.
     */
    public static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<String, String>();
        // A HashMap keeps no order, so the map's order need not follow the object's.
        for (Iterator<String> keys = json.keys(); keys.hasNext();) {
            String key = keys.next();
            map.put(key, json.getString(key));
        }
        return map;
    }
}
