package com.esri.arcgis.discovery.admin.util;

/**
 * An error answer of a remote server, with its error code.
 */
public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * The error code the remote server answered with, fixed at construction.
     */
    private final int code;

    public HttpException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
