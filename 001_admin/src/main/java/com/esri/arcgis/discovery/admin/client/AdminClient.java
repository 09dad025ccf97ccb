package com.esri.arcgis.discovery.admin.client;

import com.esri.arcgis.discovery.admin.cluster.Cluster;
import com.esri.arcgis.discovery.admin.security.Privilege;
import com.esri.arcgis.discovery.admin.services.ServiceCfg;
import com.esri.arcgis.discovery.admin.services.ServiceStatInfo;
import com.esri.arcgis.discovery.statistics.StatConfig;
import java.util.List;
import java.util.Map;

public class AdminClient {
    public AdminClient() {  }
    public AdminClient(String arg0, String arg1) {  }
    public void applyClusterProtocolLocal(Cluster arg0) throws AdminClientException { throw new UnsupportedOperationException(); }
    public void updateStatsLocal(StatConfig arg0) { throw new UnsupportedOperationException(); }
    public boolean isAppServerStartedOnMachine() { throw new UnsupportedOperationException(); }
    public ServiceStatInfo getServiceStats(String arg0, String arg1, String arg2) { throw new UnsupportedOperationException(); }
    public boolean isTokenRequired() { throw new UnsupportedOperationException(); }
    public String getTokenServiceURL() { throw new UnsupportedOperationException(); }
    public String getMessageFormat() { throw new UnsupportedOperationException(); }
    public String getMessageVersion() { throw new UnsupportedOperationException(); }
    public String[] getFolderNames() { throw new UnsupportedOperationException(); }
    public String[] getFolderNames(String arg0, List<String> arg1) { throw new UnsupportedOperationException(); }
    public ServiceCfg[] getServiceCfgs(String arg0) { throw new UnsupportedOperationException(); }
    public ServiceCfg[] getServiceCfgs(String arg0, String arg1, List<String> arg2) { throw new UnsupportedOperationException(); }
    public ServiceCfg[] getServiceCfgsInFederatedMode(String arg0, Privilege arg1, Map<String,String> arg2) { throw new UnsupportedOperationException(); }
}
