package com.esri.arcgis.discovery.json;

public interface JSONSerializable {
    JSONObject toJSON();
}
