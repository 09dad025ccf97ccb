package com.esri.arcgis.discovery.json;

/**
 * An object that can be written as JSON.
 */
public interface JSONSerializable {

    JSONObject toJSON();
}
