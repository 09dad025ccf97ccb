/*
 * Adds no state to Response beyond a fixed serialization version.
 */
package com.esri.arcgis.discovery.servicelib.impl;

import com.esri.arcgis.discovery.Response;

/**
 * A response without content.
 */
public class EmptyResponse extends Response {
    private static final long serialVersionUID = 1L;
}
