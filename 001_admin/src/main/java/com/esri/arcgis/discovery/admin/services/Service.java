package com.esri.arcgis.discovery.admin.services;

import com.esri.arcgis.discovery.admin.State;
import java.util.Map;

public class Service {
    public Service(String arg0) {  }
    public String getName() { throw new UnsupportedOperationException(); }
    public void setName(String arg0) { throw new UnsupportedOperationException(); }
    public String getType() { throw new UnsupportedOperationException(); }
    public String getDescription() { throw new UnsupportedOperationException(); }
    public void setDescription(String arg0) { throw new UnsupportedOperationException(); }
    public String getProvider() { throw new UnsupportedOperationException(); }
    public void setProvider(String arg0) { throw new UnsupportedOperationException(); }
    public void setPrivate(boolean arg0) { throw new UnsupportedOperationException(); }
    public State getConfiguredState() { throw new UnsupportedOperationException(); }
    public void setConfiguredState(State arg0) { throw new UnsupportedOperationException(); }
    public void setIsDefault(boolean arg0) { throw new UnsupportedOperationException(); }
    public String getCapabilities() { throw new UnsupportedOperationException(); }
    public void setCapabilities(String arg0) { throw new UnsupportedOperationException(); }
    public String getClusterName() { throw new UnsupportedOperationException(); }
    public void setClusterName(String arg0) { throw new UnsupportedOperationException(); }
    public int getMinInstancesPerNode() { throw new UnsupportedOperationException(); }
    public void setMinInstancesPerNode(int arg0) { throw new UnsupportedOperationException(); }
    public int getMaxInstancesPerNode() { throw new UnsupportedOperationException(); }
    public void setMaxInstancesPerNode(int arg0) { throw new UnsupportedOperationException(); }
    public int getMaxInstancesPerCtxt() { throw new UnsupportedOperationException(); }
    public void setMaxInstancesPerCtxt(int arg0) { throw new UnsupportedOperationException(); }
    public long getMaxWaitTime() { throw new UnsupportedOperationException(); }
    public void setMaxWaitTime(long arg0) { throw new UnsupportedOperationException(); }
    public long getMaxIdleTime() { throw new UnsupportedOperationException(); }
    public void setMaxIdleTime(long arg0) { throw new UnsupportedOperationException(); }
    public long getMaxUsageTime() { throw new UnsupportedOperationException(); }
    public void setMaxUsageTime(long arg0) { throw new UnsupportedOperationException(); }
    public long getMaxUploadFileSize() { throw new UnsupportedOperationException(); }
    public void setMaxUploadFileSize(long arg0) { throw new UnsupportedOperationException(); }
    public int getRecycleInterval() { throw new UnsupportedOperationException(); }
    public void setRecycleInterval(int arg0) { throw new UnsupportedOperationException(); }
    public LoadBalancingPolicy getLoadBalancingPolicy() { throw new UnsupportedOperationException(); }
    public void setLoadBalancingPolicy(LoadBalancingPolicy arg0) { throw new UnsupportedOperationException(); }
    public IsolationLevel getIsolationLevel() { throw new UnsupportedOperationException(); }
    public void setIsolationLevel(IsolationLevel arg0) { throw new UnsupportedOperationException(); }
    public void addManagedService(String arg0) { throw new UnsupportedOperationException(); }
    public Map<String,String> getServiceProperties() { throw new UnsupportedOperationException(); }
    public void setServiceProperty(String arg0, String arg1) { throw new UnsupportedOperationException(); }
    public Map<String,Extension> getAllExtensions() { throw new UnsupportedOperationException(); }
    public void addExtension(String arg0, Extension arg1) { throw new UnsupportedOperationException(); }
    public String[] getAllDataSets() { throw new UnsupportedOperationException(); }
    public void addDataSet(String arg0) { throw new UnsupportedOperationException(); }
    public void setFrameworkProperty(String arg0, String arg1) { throw new UnsupportedOperationException(); }
    public void setItemInfoDescription(String arg0) { throw new UnsupportedOperationException(); }
    public void setItemInfoSummary(String arg0) { throw new UnsupportedOperationException(); }
    public void setItemInfoAccessInformation(String arg0) { throw new UnsupportedOperationException(); }
    public void setItemInfoThumbnailFile(String arg0) { throw new UnsupportedOperationException(); }
    public void setItemInfoTags(String[] arg0) { throw new UnsupportedOperationException(); }
}
