package com.esri.arcgis.discovery.admin.metric;

import com.esri.arcgis.discovery.json.JSONObject;

public class Metric {
    public String getMetricName() { throw new UnsupportedOperationException(); }
    public void setName(String arg0) { throw new UnsupportedOperationException(); }
    public String getSince() { throw new UnsupportedOperationException(); }
    public void setSince(String arg0) { throw new UnsupportedOperationException(); }
    public long getDateFrom() { throw new UnsupportedOperationException(); }
    public long getDateTo() { throw new UnsupportedOperationException(); }
    public void setDateRange(long arg0, long arg1) { throw new UnsupportedOperationException(); }
    public int getAggregationInterval() { throw new UnsupportedOperationException(); }
    public void setAggregationInterval(int arg0) { throw new UnsupportedOperationException(); }
    public JSONObject getMetadata() { throw new UnsupportedOperationException(); }
    public void setMetadata(JSONObject arg0) { throw new UnsupportedOperationException(); }
    public MetricQuery[] getMetricQueries() { throw new UnsupportedOperationException(); }
    public void setMetricQueries(MetricQuery[] arg0) { throw new UnsupportedOperationException(); }
    public JSONObject getJson() { throw new UnsupportedOperationException(); }
    public void setJson(JSONObject arg0) { throw new UnsupportedOperationException(); }
}
