package com.esri.arcgis.discovery.admin.client;

/**
 * Failure of a call made through an {@link AdminClient}; the cause is the
 * underlying error (an IOException when the remote admin could not be reached).
 */
public class AdminClientException extends Exception {

    private static final long serialVersionUID = 1L;

    public AdminClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
