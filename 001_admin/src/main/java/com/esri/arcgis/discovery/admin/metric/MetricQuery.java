package com.esri.arcgis.discovery.admin.metric;

import java.io.Serializable;

/**
 * One query of a metric: the resources (e.g. {@code services/Maps/Roads.MapServer}) and the metric types (e.g.
 * {@code RequestCount}) it reports on.
 */
public class MetricQuery implements Serializable {
    private static final long serialVersionUID = 1L;

    public String[] resources;
    public String[] metrictypes;
}
