package com.esri.arcgis.discovery.admin.metric;

import com.esri.arcgis.discovery.json.JSONObject;

import java.io.Serializable;

/**
 * A usage metric: its name, the time it covers (a {@code since} keyword such as {@code LAST_HOUR}, or
 * {@code CUSTOM} with a date range), its aggregation interval in minutes (-1 for the default of the time covered)
 * and its queries.
 */
public class Metric implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String since;
    private long dateFrom;
    private long dateTo;
    private int aggregationInterval = -1;
    private JSONObject metadata;
    private MetricQuery[] metricQueries = new MetricQuery[0];
    private JSONObject json;

    public String getMetricName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSince() {
        return since;
    }

    public void setSince(String since) {
        this.since = since;
    }

    public long getDateFrom() {
        return dateFrom;
    }

    public long getDateTo() {
        return dateTo;
    }

    public void setDateRange(long dateFrom, long dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    public int getAggregationInterval() {
        return aggregationInterval;
    }

    public void setAggregationInterval(int aggregationInterval) {
        this.aggregationInterval = aggregationInterval;
    }

    public JSONObject getMetadata() {
        return metadata;
    }

    public void setMetadata(JSONObject metadata) {
        this.metadata = metadata;
    }

    public MetricQuery[] getMetricQueries() {
        return metricQueries;
    }

    public void setMetricQueries(MetricQuery[] metricQueries) {
        this.metricQueries = metricQueries;
    }

    /**
     * @return the metric as its client gave it
     */
    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }
}
