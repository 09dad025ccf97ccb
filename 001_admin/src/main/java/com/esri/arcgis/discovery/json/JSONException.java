package com.esri.arcgis.discovery.json;

/**
 * Malformed JSON text, or a value that is missing or of another type.
 */
public class JSONException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public JSONException(String message) {
        super(message);
    }
}
