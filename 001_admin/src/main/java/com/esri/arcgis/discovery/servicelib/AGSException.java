package com.esri.arcgis.discovery.servicelib;

/**
 * A failure in the service library, wrapping the exception that caused it.
 */
public class AGSException extends Exception {
    private static final long serialVersionUID = 1L;

    public AGSException(Exception cause) {
        super(cause);
    }
}
