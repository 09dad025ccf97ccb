/*
 * Holds name/value pairs in a LinkedHashMap and reads them back through typed getters that convert
 * a value or reject it with JSONException. Parsing fills the map through JSONParser, and toString
 * writes it back as compact JSON in insertion order. A Java null never sits in the map: put
 * removes the name instead, and JSON null is the shared NULL object, which get returns while the
 * opt methods treat it as absent.
 */
package com.esri.arcgis.discovery.json;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An unordered collection of name/value pairs; values are strings, numbers, booleans, {@link JSONObject}s,
 * {@link JSONArray}s or {@link #NULL}. Names keep their insertion order.
 */
public class JSONObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The JSON null value. */
    public static final Object NULL = new Null();

    private final Map<String, Object> map = new LinkedHashMap<String, Object>();

    public JSONObject() {
    }

    /**
     * Parses JSON object text.
     */
    public JSONObject(String json) throws JSONException {
        JSONParser parser = new JSONParser(json);
        parser.readObject(this);
        parser.expectEnd();
    }

    /**
     * Puts a value; a null value removes the name.
     */
    public JSONObject put(String key, Object value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
        return this;
    }

    public Object get(String key) {
        Object value = map.get(key);
        // A name mapped to NULL passes this check, since only a missing name yields a Java null
        // from the map.
        if (value == null) {
            throw new JSONException("JSONObject[" + JSONParser.quote(key) + "] not found.");
        }
        return value;
    }

    public String getString(String key) {
        return get(key).toString();
    }

    public int getInt(String key) {
        // The cast keeps the low 32 bits of the long, so a stored 4294967297 reads as 1.
        return (int) getLong(key);
    }

    public long getLong(String key) {
        Object value = get(key);
        try {
            // Numbers are truncated (3.9 gives 3); text must parse as a whole long, so "3.9" or
            // NULL's text "null" fails.
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            throw new JSONException("JSONObject[" + JSONParser.quote(key) + "] is not a number.");
        }
    }

    public boolean getBoolean(String key) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Text such as "TRUE" or "False" is accepted; any other text, including "1", is rejected.
        if ("true".equalsIgnoreCase(value.toString()) || "false".equalsIgnoreCase(value.toString())) {
            return Boolean.parseBoolean(value.toString());
        }
        throw new JSONException("JSONObject[" + JSONParser.quote(key) + "] is not a Boolean.");
    }

    public JSONObject getJSONObject(String key) {
        Object value = get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("JSONObject[" + JSONParser.quote(key) + "] is not a JSONObject.");
    }

    public JSONArray getJSONArray(String key) {
        Object value = get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("JSONObject[" + JSONParser.quote(key) + "] is not a JSONArray.");
    }

    public JSONArray optJSONArray(String key) {
        Object value = map.get(key);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    public int optInt(String key) {
        try {
            // Yields 0 for a missing name, for NULL and for non-numeric text, since getInt's
            // JSONException is caught here.
            return has(key) ? getInt(key) : 0;
        } catch (JSONException e) {
            return 0;
        }
    }

    public String optString(String key) {
        Object value = map.get(key);
        // Both a missing name and NULL read as the empty string.
        return value == null || value == NULL ? "" : value.toString();
    }

    public boolean has(String key) {
        return map.containsKey(key);
    }

    public boolean isNull(String key) {
        Object value = map.get(key);
        return value == null || value == NULL;
    }

    public Iterator<String> keys() {
        return map.keySet().iterator();
    }

    public int length() {
        return map.size();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Only "{" is in the builder before the first pair, so commas go between pairs only.
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(JSONParser.quote(entry.getKey())).append(':').append(JSONParser.valueToString(entry.getValue()));
        }
        return sb.append('}').toString();
    }

    /**
     * Its one instance, NULL, is compared by identity in isNull and optString, so every JSON null
     * must be that object.
     */
    private static final class Null implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Deserialization would otherwise create a second Null instance and break the identity
         * checks against NULL.
         */
        private Object readResolve() {
            return NULL;
        }

        @Override
        public String toString() {
            return "null";
        }
    }
}
