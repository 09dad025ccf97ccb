package com.esri.arcgis.discovery.servicelib;

public class AGSUsageTimeoutException extends Exception {
}
