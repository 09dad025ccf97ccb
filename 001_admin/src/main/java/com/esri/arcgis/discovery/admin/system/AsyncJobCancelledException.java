package com.esri.arcgis.discovery.admin.system;

/**
 * Thrown on the thread of an asynchronous job that has been asked to cancel.
 */
public class AsyncJobCancelledException extends Exception {

    private static final long serialVersionUID = 1L;

    public AsyncJobCancelledException(String message) {
        super(message);
    }
}
