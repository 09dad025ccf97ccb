package com.esri.arcgis.discovery.admin.rediscovery.util;

import com.esri.arcgis.discovery.RequestTarget;
import com.esri.arcgis.discovery.SoapRequest;

/**
 * A SOAP Request asking to execute a job.
 */
public class ExecuteJobRequest extends SoapRequest
{
    private static final long serialVersionUID = 1L;

    /**
     * @param requestTarget the target the request is dispatched to
     */
    public ExecuteJobRequest(RequestTarget requestTarget) {
        super(requestTarget);
    }
}
