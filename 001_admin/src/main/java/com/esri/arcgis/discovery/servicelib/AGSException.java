package com.esri.arcgis.discovery.servicelib;

public class AGSException extends Exception {
    public AGSException(Exception arg0) { super(arg0); }
}
