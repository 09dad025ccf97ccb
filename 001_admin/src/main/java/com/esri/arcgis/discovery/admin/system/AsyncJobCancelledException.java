package com.esri.arcgis.discovery.admin.system;

public class AsyncJobCancelledException extends Exception {
}
