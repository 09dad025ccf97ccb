/*
 * A Request with no fields of its own: its constructor always aims it at the server-object target.
 */
package com.esri.arcgis.discovery.servicelib.impl;

import com.esri.arcgis.discovery.Request;
import com.esri.arcgis.discovery.RequestTarget;

/**
 * Asks a request worker to stop.
 */
public class ShutdownRequest extends Request {
    private static final long serialVersionUID = 1L;

    public ShutdownRequest() {
        super(RequestTarget.SERVER_OBJECT);
    }
}
