package com.esri.arcgis.discovery.admin.rediscovery.util;

import com.esri.arcgis.discovery.Request;
import com.esri.arcgis.discovery.RequestTarget;

/**
 * A Request without content, targeting the server object.
 **/

public class EmptyRequest extends Request {
    private static final long serialVersionUID = 1L;

    public EmptyRequest() {
        super(RequestTarget.SERVER_OBJECT);
    }
}
