/*
 * Keeps JSON values in an ArrayList in insertion order and writes them as compact JSON text
 * through JSONParser.valueToString.
 */
package com.esri.arcgis.discovery.json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An ordered sequence of JSON values.
 */
public class JSONArray implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<Object> list = new ArrayList<Object>();

    public JSONArray() {
    }

    public JSONArray put(Object value) {
        // A Java null is stored as JSONObject.NULL, so the list never holds null and get never
        // returns it.
        list.add(value == null ? JSONObject.NULL : value);
        return this;
    }

    public Object get(int index) {
        // Indexes outside 0..length()-1 throw JSONException rather than the list's
        // IndexOutOfBoundsException.
        if (index < 0 || index >= list.size()) {
            throw new JSONException("JSONArray[" + index + "] not found.");
        }
        return list.get(index);
    }

    public String getString(int index) {
        return get(index).toString();
    }

    public int length() {
        return list.size();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (Object value : list) {
            // The builder holds only "[" before the first element, so commas fall between values,
            // as in [1,2].
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(JSONParser.valueToString(value));
        }
        return sb.append(']').toString();
    }
}
