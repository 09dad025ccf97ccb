package com.esri.arcgis.discovery.admin.cluster;

public class ClusterProtocol {
    public ClusterProtocol(ClusterProtocolType arg0) {  }
    public ClusterProtocolType getType() { throw new UnsupportedOperationException(); }
    public int getTCPClusterPort() { throw new UnsupportedOperationException(); }
    public void setTCPClusterPort(int arg0) { throw new UnsupportedOperationException(); }
    public String getUDPMcastAddress() { throw new UnsupportedOperationException(); }
    public void setUDPMcastAddress(String arg0) { throw new UnsupportedOperationException(); }
    public int getUDPMcastPort() { throw new UnsupportedOperationException(); }
    public void setUDPMcastPort(int arg0) { throw new UnsupportedOperationException(); }
}
