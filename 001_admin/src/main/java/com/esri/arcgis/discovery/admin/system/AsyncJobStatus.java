package com.esri.arcgis.discovery.admin.system;

/**
 * Status of an asynchronous admin job.
 */
public enum AsyncJobStatus {
    SUBMITTED, EXECUTING, COMPLETED, FAILED, CANCELLING, CANCELLED
}
