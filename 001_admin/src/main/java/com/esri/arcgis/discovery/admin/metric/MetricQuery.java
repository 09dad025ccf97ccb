package com.esri.arcgis.discovery.admin.metric;

public class MetricQuery {
    public String[] resources;
    public String[] metrictypes;
}
