package com.esri.arcgis.discovery.json;

public class JSONException extends RuntimeException {
}
