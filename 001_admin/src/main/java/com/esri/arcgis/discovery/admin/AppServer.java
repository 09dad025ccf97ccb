package com.esri.arcgis.discovery.admin;

import com.esri.arcgis.discovery.Request;
import com.esri.arcgis.discovery.Response;
import com.esri.arcgis.discovery.admin.cluster.Cluster;
import com.esri.arcgis.discovery.admin.machine.ServerMachineConfig;
import com.esri.arcgis.discovery.admin.services.Service;
import com.esri.arcgis.discovery.admin.services.ServiceStatInfo;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public abstract class AppServer {
    public AppServer() {  }
    public static AppServer getInstance() { throw new UnsupportedOperationException(); }
    public abstract Set<String> getAllPortNames();
    public abstract Map<String,Integer> assignPorts(Map<String,Integer> arg0, int arg1, int arg2) throws Exception;
    public abstract void configure(ServerMachineConfig arg0, String arg1, String arg2) throws Exception;
    public abstract void setupSecurity(String arg0, String arg1) throws Exception;
    public abstract Properties getEJBLookupProperties(Cluster arg0, List<ServerMachineConfig> arg1) throws Exception;
    public abstract void joinCluster(Cluster arg0, ServerMachineConfig[] arg1, String arg2, String arg3) throws Exception;
    public abstract void delete(String arg0, String arg1) throws Exception;
    public abstract byte[] createServiceArchive(String arg0, Service arg1) throws Exception;
    public abstract void start(String arg0, String arg1, long arg2) throws Exception;
    public abstract void stop(String arg0, String arg1, long arg2) throws Exception;
    public abstract boolean isStarted(String arg0, String arg1) throws Exception;
    public abstract boolean isStartedOnMachine(String arg0, String arg1, ServerMachineConfig arg2) throws Exception;
    public abstract void deployService(String arg0, String arg1, String arg2, InputStream arg3, boolean arg4) throws Exception;
    public abstract void undeployService(String arg0, String arg1, String arg2) throws Exception;
    public abstract int isServiceStarted(String arg0, String arg1, String arg2, String arg3, String arg4) throws Exception;
    public abstract int isServiceStartedOnMachine(String arg0, String arg1, String arg2, String arg3, String arg4, ServerMachineConfig arg5) throws Exception;
    public abstract ServiceStatInfo getServiceStats(String arg0, String arg1, String arg2, String arg3, String arg4) throws Exception;
    public abstract ServiceStatInfo getServiceStatsOnMachine(String arg0, String arg1, String arg2, String arg3, String arg4, ServerMachineConfig arg5) throws Exception;
    public abstract void initializeAllServices() throws Exception;
    public abstract void cleanAllServices(String arg0, String arg1) throws Exception;
    public abstract Response handleRequestNoWait(String arg0, String arg1, String arg2, Request arg3) throws Exception;
    public abstract Response handleRequest(String arg0, String arg1, String arg2, Request arg3) throws Exception;
    public abstract Response handleCatalogRequest(Request arg0) throws Exception;
}
