package com.esri.arcgis.discovery.admin.cluster;

import com.esri.arcgis.discovery.admin.State;
import com.esri.arcgis.discovery.json.JSONObject;

public class ClusterInfo {
    public ClusterInfo(String arg0) {  }
    public String getClusterName() { throw new UnsupportedOperationException(); }
    public State getConfiguredState() { throw new UnsupportedOperationException(); }
    public void setConfiguredState(State arg0) { throw new UnsupportedOperationException(); }
    public ClusterProtocol getProtocol() { throw new UnsupportedOperationException(); }
    public void setProtocol(ClusterProtocol arg0) { throw new UnsupportedOperationException(); }
    public static JSONObject toJSON(ClusterInfo arg0) { throw new UnsupportedOperationException(); }
    public static ClusterInfo fromJSONString(String arg0) { throw new UnsupportedOperationException(); }
}
