package com.esri.arcgis.discovery;

import java.io.Serializable;

/**
 * The result of a request; a failed request carries its exception.
 */
public class Response implements Serializable {
    private static final long serialVersionUID = 1L;

    private Throwable exception;

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }
}
