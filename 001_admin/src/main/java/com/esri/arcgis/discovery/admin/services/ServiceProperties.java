/*
 * Holds service properties as a JSON object that starts either empty or parsed from a JSON string.
 */
package com.esri.arcgis.discovery.admin.services;

import com.esri.arcgis.discovery.json.JSONException;
import com.esri.arcgis.discovery.json.JSONObject;
import com.esri.arcgis.discovery.json.JSONSerializable;

public class ServiceProperties extends JSONObject implements JSONSerializable
{
	public ServiceProperties() {
		super();
	}

	/**
	 * Parsing is left to the JSONObject constructor, which may throw JSONException.
	 */
	public ServiceProperties(String json) throws JSONException {
		super(json);
	}

	public JSONObject toJSON() {
		return null;
	}
}
