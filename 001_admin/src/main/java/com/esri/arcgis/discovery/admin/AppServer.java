/*
 * Declares what an application server must do on this machine: port assignment, setup, cluster
 * join, start and stop, deploying and checking services, and handling requests. getInstance is the
 * only way the shown code gets an instance; it creates a RediscoveryAppServer on the first call
 * under the class lock and returns that same object afterwards. Many methods take a user name and
 * password, and all but getAllPortNames declare throws Exception.
 */
package com.esri.arcgis.discovery.admin;

import com.esri.arcgis.discovery.Request;
import com.esri.arcgis.discovery.Response;
import com.esri.arcgis.discovery.admin.cluster.Cluster;
import com.esri.arcgis.discovery.admin.machine.ServerMachineConfig;
import com.esri.arcgis.discovery.admin.rediscovery.actors.RediscoveryAppServer;
import com.esri.arcgis.discovery.admin.services.Service;
import com.esri.arcgis.discovery.admin.services.ServiceStatInfo;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * The application server that hosts the GIS services of this machine. The process has one, the
 * {@link RediscoveryAppServer}.
 */
public abstract class AppServer {

    /**
     * Held statically and set only in getInstance, never reset, so the first server stays for the
     * life of the process.
     */
    private static AppServer instance;

    /**
     * Public, so subclasses can be built directly, but getInstance only ever hands out the object
     * it created itself.
     */
    public AppServer() {
    }

    /**
     * @return the application server of this process
     */
    public static synchronized AppServer getInstance() {
        // The synchronized method makes this check and the creation one step, so concurrent first
        // callers get one server, not two.
        if (instance == null) {
            instance = new RediscoveryAppServer();
        }
        return instance;
    }

    public abstract Set<String> getAllPortNames();

    /**
     * Takes port names mapped to numbers and a custom socket range given as low and high bounds,
     * and returns a map of the same shape.
     */
    public abstract Map<String, Integer> assignPorts(Map<String, Integer> portNames, int customSocketLow,
            int customSocketHigh) throws Exception;

    public abstract void configure(ServerMachineConfig machine, String username, String password) throws Exception;

    public abstract void setupSecurity(String username, String password) throws Exception;

    public abstract Properties getEJBLookupProperties(Cluster cluster, List<ServerMachineConfig> configs)
            throws Exception;

    public abstract void joinCluster(Cluster clusterConfig, ServerMachineConfig[] memberConfigs, String clusterUser,
            String clusterPassword) throws Exception;

    public abstract void delete(String username, String password) throws Exception;

    public abstract byte[] createServiceArchive(String serviceFolderName, Service service) throws Exception;

    /**
     * Starts the application server; does nothing if it runs already.
     */
    public abstract void start(String username, String password, long timeoutInMins) throws Exception;

    public abstract void stop(String username, String password, long timeoutInMins) throws Exception;

    public abstract boolean isStarted(String username, String password) throws Exception;

    /**
     * Same question as isStarted, asked about the machine of the given configuration.
     */
    public abstract boolean isStartedOnMachine(String username, String password, ServerMachineConfig machineConfig)
            throws Exception;

    public abstract void deployService(String serviceFolderName, String serviceName, String serviceType,
            InputStream zipStream, boolean overwrite) throws Exception;

    public abstract void undeployService(String serviceFolderName, String serviceName, String serviceType)
            throws Exception;

    /**
     * @return the number of running instances of the service on this machine, or -1 if it is not running
     */
    public abstract int isServiceStarted(String serviceFolderName, String serviceName, String serviceType,
            String username, String password) throws Exception;

    /**
     * Like isServiceStarted, returns an int, here for the machine of the given configuration.
     */
    public abstract int isServiceStartedOnMachine(String serviceFolderName, String serviceName, String serviceType,
            String username, String password, ServerMachineConfig machineConfig) throws Exception;

    public abstract ServiceStatInfo getServiceStats(String serviceFolderName, String serviceName, String serviceType,
            String username, String password) throws Exception;

    public abstract ServiceStatInfo getServiceStatsOnMachine(String serviceFolderName, String serviceName,
            String serviceType, String username, String password, ServerMachineConfig machineConfig) throws Exception;

    /**
     * Deploys every started service of the site that this application server can host.
     */
    public abstract void initializeAllServices() throws Exception;

    public abstract void cleanAllServices(String username, String password) throws Exception;

    /**
     * Both handlers return a Response, which can also carry a failure through its exception field.
     */
    public abstract Response handleRequestNoWait(String serviceFolderName, String serviceName, String serviceType,
            Request request) throws Exception;

    public abstract Response handleRequest(String serviceFolderName, String serviceName, String serviceType,
            Request request) throws Exception;

    public abstract Response handleCatalogRequest(Request request) throws Exception;
}
