package com.esri.arcgis.discovery.admin.cluster;

import com.esri.arcgis.discovery.admin.AdminException;
import com.esri.arcgis.discovery.admin.AdminProperties;
import com.esri.arcgis.discovery.admin.AgsadminLogCode;
import com.esri.arcgis.discovery.admin.AppServer;
import com.esri.arcgis.discovery.admin.ResourceManager;
import com.esri.arcgis.discovery.admin.SiteManager;
import com.esri.arcgis.discovery.admin.State;
import com.esri.arcgis.discovery.admin.client.AdminClient;
import com.esri.arcgis.discovery.admin.client.AdminClientException;
import com.esri.arcgis.discovery.admin.machine.ServerMachine;
import com.esri.arcgis.discovery.admin.machine.ServerMachineConfig;
import com.esri.arcgis.discovery.admin.machine.ServerMachineManager;
import com.esri.arcgis.discovery.admin.services.AutoDeployer;
import com.esri.arcgis.discovery.admin.store.ConfigStore;
import com.esri.arcgis.discovery.admin.system.AsyncJobCancelledException;
import com.esri.arcgis.discovery.admin.system.AsyncJobStatus;
import com.esri.arcgis.discovery.admin.system.AsyncJobsManager;
import com.esri.arcgis.discovery.admin.system.WritesAsyncMessages;
import com.esri.arcgis.discovery.admin.system.handlers.RestConfigManager;
import com.esri.arcgis.discovery.admin.system.handlers.SoapConfigManager;
import com.esri.arcgis.discovery.admin.util.AdminTokenUtil;
import com.esri.arcgis.discovery.admin.util.CallableUtil;
import com.esri.arcgis.discovery.admin.webhooks.WebhookEventType;
import com.esri.arcgis.discovery.admin.webhooks.WebhookEvents;
import com.esri.arcgis.discovery.admin.webhooks.WebhooksUtil;
import com.esri.arcgis.discovery.logging.Level;
import com.esri.arcgis.discovery.logging.LogCode;
import com.esri.arcgis.discovery.logging.Logger;
import com.esri.arcgis.discovery.logging.LoggerFactory;
import com.esri.arcgis.discovery.util.AGSIPUtil;
import com.esri.arcgis.discovery.util.Args;
import com.esri.arcgis.discovery.util.ExceptionUtil;
import com.esri.arcgis.discovery.util.IPUtil;
import com.esri.arcgis.discovery.util.PathFinder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Class ClusterManager provides methods to create, edit, start, stop, and delete a cluster, and a method to get the
 * default cluster.
 */
public class ClusterManager implements ResourceManager {

  private String defaultLabel = decode(12575,790);

  private ConfigStore configStore = null;
  private Logger logger = LoggerFactory.getAdminLogger(PathFinder.getDefaultLogHomeDir(),
      PathFinder.getEtcDir(false), PathFinder.getDefaultStatsDir());

  private long startTimeout = Long.parseLong(AdminProperties.get(decode(12569,-22569))); // minutes
  private long stopTimeout = Long.parseLong(AdminProperties.get(decode(12567,9665))); // minutes
  private long lockTimeoutMillis = Long.parseLong(AdminProperties.get(decode(12560,-13563))) * 60 * 1000;
  private String hostName =  AdminProperties.get(decode(12572,5069));
  private String sitePassword;
  private static final ClusterProtocolType defaultProtocolType = ClusterProtocolType.TCP;

  @Override
  public void initialize(ConfigStore configStore, SiteManager siteManager) throws AdminException {
    Args.checkForNull(configStore);
    this.configStore = configStore;
    this.sitePassword = configStore.getSitePassword();
  }

  @Override
  public void refresh(ConfigStore configStore) throws AdminException {
    // nothing to do
  }

  /**
   * Removes all the clusters from the site.
   *
   * @throws AdminException
   */
  @Override
  public void cleanup() throws AdminException {
    try {
      for(Cluster cluster : configStore.getAllClusters()){
        deleteCluster(cluster.getClusterInfo().getClusterName());
      }
    } catch (AdminException e) {
      logger.debug(e.getLocalizedMessage());
      throw e;
    } catch (Exception e) {
      logger.debug(e.getLocalizedMessage());
      throw new AdminException(e);
    }
  }

  /**
   * Gets the interface that talks to the underlying storage used by this site in order to persist the 
   * configuration information for the site and server machines.
   * 
   * @return The configuration store used in this site.
   */
  @Override
  public ConfigStore getConfigStore() {
    return this.configStore;
  }

  //Initialization-on-demand Class Holder
  private static class InstanceHolder {
    private static final ClusterManager instance = new ClusterManager();
  }

  /**
   * Gets the cluster manager instance.
   *
   * @return The cluster manager.
   */
  public static ClusterManager getInstance(){
    return InstanceHolder.instance;
  }

  /*
   * Creates a cluster.
   * @param Cluster - The cluster to be created.
   */
  public void createCluster(Cluster cluster) throws AdminException {
    try {
      logger.log(Level.INFO, AgsadminLogCode.CREATING_CLUSTER.params(cluster.getClusterInfo().getClusterName()));
      createClusterInternal(cluster, true);  // flag is true for validation checking
      logger.log(Level.INFO, AgsadminLogCode.CLUSTER_CREATED.params(cluster.getClusterInfo().getClusterName()));
    } catch (Exception e) {
      LogCode msg = AgsadminLogCode.CLUSTER_CREATION_FAILED.params(cluster.getClusterInfo().getClusterName());
      logger.log(Level.SEVERE, msg ,e);
      throw new AdminException(msg, e);
    }
  }

  /**
   * Finds an existing cluster and deploys services found in the auto deploy directory to the cluster.
   *
   * @throws AdminException If an existing cluster can't be found.
   */
  public void autodeployServicesToDefaultCluster() throws AdminException {
    String clusterName = AdminProperties.get(decode(12566,762));
    Cluster cluster = getCluster(clusterName);
    if (cluster == null){
      Cluster[] existingClusters = getAllClusters();
      if ((existingClusters.length > 0) && (existingClusters[0].getClusterInfo().getClusterName() != null)) {
        clusterName = existingClusters[0].getClusterInfo().getClusterName();
      }
    }
    (new AutoDeployer(PathFinder.getAutoDeployDir(false))).deploy(clusterName);
  }

  /*
   * To start a cluster.
   *
   * @param clusterName : The cluster name to be started.
   */
  public void startCluster(String clusterName)  throws AdminException {
    Args.checkForNull(clusterName);
    try{
      configStore.acquireClusterLock(clusterName, lockTimeoutMillis);

      // Update the desired state of this cluster
      ClusterInfo clusterInfo = getClusterInfo(clusterName);
      clusterInfo.setConfiguredState(State.STARTED);
      configStore.putClusterInfo(clusterInfo);

      // If this cluster has machines, start them.
      String[] clusterMachines = configStore.getClusterMachineNames(clusterName);
      if (clusterMachines.length > 0) // the cluster has machines
        SiteManager.getInstance().getServerMachineManager().startServerMachines(clusterMachines, false, startTimeout, TimeUnit.MINUTES, false);

      logger.log(Level.INFO, AgsadminLogCode.CLUSTER_START_SUCCEEDED.params(clusterInfo.getClusterName()));
    }catch(AdminException e){
      logger.log(Level.SEVERE, AgsadminLogCode.CLUSTER_START_FAILED.params(clusterName), e);
      throw e;
    }catch(Exception e){
      throw new AdminException(AgsadminLogCode.CLUSTER_START_FAILED.params(clusterName), e);
    }finally{
      if(null != configStore && null != clusterName){
        configStore.releaseClusterLock(clusterName);
      }
     
    }

  }

  /**
   * Restart all Clusters in site.
   *
   * @throws AdminException
   */
  public void restartAllClusters() throws AdminException {
    try {
      Cluster[] allClusters = getAllClusters();
      if (allClusters.length == 0) {
        return;  //nothing to do
      }
      List<RestartClusterTask> tasks = new ArrayList<RestartClusterTask>();
      for (Cluster cluster : allClusters) {
        RestartClusterTask task = new RestartClusterTask(cluster);
        tasks.add(task);
      }
      List<Future<Void>> futures = CallableUtil.execute(tasks, (stopTimeout + startTimeout)*2, TimeUnit.MINUTES);
      // check if they have finished restarting.
      for (Future<Void> future : futures) {
        try {
          future.get();
        } catch (Exception e) {
          throw new AdminException(AgsadminLogCode.CLUSTERS_RESTART_TIMEOUT.message(), e);
        }
      }
    } catch (Exception e) {
      logger.debug(e.getLocalizedMessage());
      throw new AdminException(e);
    }
  }


  private class RestartClusterTask implements Callable<Void> {
    private Cluster cluster = null;
    public RestartClusterTask(Cluster cluster) {
      Args.checkForNull(cluster);
      this.cluster = cluster;
    }

    @Override
    public Void call() throws Exception {
      stopCluster(cluster.getClusterInfo().getClusterName());
      startCluster(cluster.getClusterInfo().getClusterName());
      return null;
    }
  }

  /**
   * To stop a cluster
   *
   * @param clusterName The cluster name to be stopped.
   */
  public void stopCluster(String clusterName) throws AdminException {
    Args.checkForNull(clusterName);
    try{
      configStore.acquireClusterLock(clusterName, lockTimeoutMillis);

      // Update the desired state of this cluster
      ClusterInfo clusterInfo = getClusterInfo(clusterName);
      clusterInfo.setConfiguredState(State.STOPPED);
      configStore.putClusterInfo(clusterInfo);

      // If this cluster has machines, stop them.
      String [] clusterMachines = configStore.getClusterMachineNames(clusterName);
      if (clusterMachines.length > 0) // the cluster has machines
        SiteManager.getInstance().getServerMachineManager().stopServerMachines(clusterMachines, false, stopTimeout, TimeUnit.MINUTES);

      logger.log(Level.INFO, AgsadminLogCode.CLUSTER_STOP_SUCCEEDED.params(clusterName));
    }catch(AdminException e){
      logger.log(Level.SEVERE, AgsadminLogCode.CLUSTER_STOP_FAILED.params(clusterName), e);
      throw e;
    }catch(Exception e){
      logger.log(Level.SEVERE, AgsadminLogCode.CLUSTER_STOP_FAILED.params(clusterName), e);
      throw new AdminException(AgsadminLogCode.CLUSTER_STOP_FAILED.params(clusterName), e);
    }finally{
      if(null != configStore && null != clusterName){
        configStore.releaseClusterLock(clusterName);
      }
    }
  }

  /**
   * Start all Clusters in site.
   *
   * @throws AdminException
   */
  public void startAllClusters() throws AdminException {
    String cluster = null;
    try{
      configStore.acquireSiteWorkflowLock(SiteManager._maxLockWaitTime);
      ClusterInfo[] infos = configStore.getAllClusterInfos();
      for(ClusterInfo info : infos) {
        cluster = info.getClusterName();
        getExistingCluster(cluster);
        info.setConfiguredState(State.STARTED);
        configStore.putClusterInfo(info);
        String[] clusterMachines = configStore.getClusterMachineNames(info.getClusterName());
        if (clusterMachines.length > 0) {
          SiteManager.getInstance().getServerMachineManager().startServerMachines(clusterMachines, false, startTimeout, TimeUnit.MINUTES, false);
        }
        logger.log(Level.INFO, AgsadminLogCode.CLUSTER_START_SUCCEEDED.params(cluster));
      }
    }catch(AdminException e){
      logger.log(Level.SEVERE, AgsadminLogCode.CLUSTER_START_FAILED.params(cluster),e);
      throw e;
    }catch(Exception e){
      logger.log(Level.SEVERE, AgsadminLogCode.CLUSTER_START_FAILED.params(cluster),e);
      throw new AdminException(AgsadminLogCode.CLUSTER_START_FAILED.params(cluster), e);
    }finally{
      if(null != configStore){
        configStore.releaseSiteWorkflowLock();
      }
    }
  }

  /**
   * Stop all Clusters in site.
   *
   * @throws AdminException
   */
  public void stopAllClusters() throws AdminException {
    String cluster = null;
    try{
      configStore.acquireSiteWorkflowLock(SiteManager._maxLockWaitTime);
      ClusterInfo[] infos = configStore.getAllClusterInfos();
      for(ClusterInfo info : infos){
        cluster = info.getClusterName();
        getExistingCluster(cluster);
        info.setConfiguredState(State.STOPPED);
        configStore.putClusterInfo(info);
        String[] clusterMachines = configStore.getClusterMachineNames(info.getClusterName());
        if (clusterMachines.length > 0) {
          SiteManager.getInstance().getServerMachineManager().stopServerMachines(clusterMachines, false, stopTimeout, TimeUnit.MINUTES);
        }
        logger.log(Level.INFO, AgsadminLogCode.CLUSTER_STOP_SUCCEEDED.params(cluster));
      }
    }catch(AdminException e){
      logger.log(Level.SEVERE, AgsadminLogCode.CLUSTER_STOP_FAILED.params(cluster),e);
      throw e;
    }catch(Exception e){
      logger.log(Level.SEVERE, AgsadminLogCode.CLUSTER_STOP_FAILED.params(cluster),e);
      throw new AdminException(AgsadminLogCode.CLUSTER_STOP_FAILED.params(cluster), e);
    }finally{
      if(null != configStore){
        configStore.releaseSiteWorkflowLock();
      }
    }
  }

  /**
   * Edits the cluster communications protocol. A null protocol leaves the cluster unchanged.
   * 
   * @param clusterName The name of the cluster.
   * @param newProtocol The new cluster communications protocol to make take effect.
   * 
   * @throws AdminException
   */
  public void editProtocol(String clusterName, ClusterProtocol newProtocol) throws AdminException{
    Args.checkForNull(clusterName);
    try {
      // Validate the cluster communication protocol set by user.
      ClusterInfo clusterInfo = getClusterInfo(clusterName);
      if (newProtocol != null && !protocolsEqual(newProtocol, clusterInfo.getProtocol())) {
        // the protocol is changed
        clusterInfo.setProtocol(validate(newProtocol, clusterInfo.getProtocol()));
        configStore.acquireClusterLock(clusterName, lockTimeoutMillis);
        configStore.putClusterInfo(clusterInfo);
        
        stopCluster(clusterInfo.getClusterName()); // The cluster is stopped and started again for the change to take effect.
        startCluster(clusterInfo.getClusterName());
        logger.log(Level.INFO, AgsadminLogCode.CLUSTER_PROT_EDIT_SUCCEEDED.params(clusterName));
      }
    } catch (AdminException e) {
      logger.log(Level.SEVERE, AgsadminLogCode.CLUSTER_PROT_EDIT_FAILED.params(clusterName), e);
      throw e;
    } catch (Exception e) {
      logger.log(Level.SEVERE, AgsadminLogCode.CLUSTER_PROT_EDIT_FAILED.params(clusterName), e);
      throw new AdminException(AgsadminLogCode.CLUSTER_PROT_EDIT_FAILED.params(clusterName), e);
    } finally {
      if (null != configStore && null != clusterName) {
        configStore.releaseClusterLock(clusterName);
      }
    }
  }
  
  // Checks for equality between two cluster protocols
  private boolean protocolsEqual(ClusterProtocol protocol1, ClusterProtocol protocol2) {
    Args.checkForNull(protocol1, protocol2);
    if (protocol1.getType() != protocol2.getType()) {
      return false;
    }
    switch (protocol1.getType()) {
      case TCP:
        if (protocol1.getTCPClusterPort() != protocol2.getTCPClusterPort()) {
          return false;
        }
        break;
      case UDP_MULTICAST:
        if (!protocol1.getUDPMcastAddress().equals(protocol2.getUDPMcastAddress()) || protocol1.getUDPMcastPort() != protocol2.getUDPMcastPort()) {
          return false;
        }
        break;
    default:
      return false;
    }
    return true;
  }

  /**
   * Deletes a cluster from the site. The machines of the cluster are removed from it and stopped first.
   *
   * @param clusterName The name of the cluster.
   * @throws AdminException
   */
  public void deleteCluster(String clusterName) throws AdminException {
    Args.checkForNull(clusterName);
    try{
      configStore.acquireClusterLock(clusterName, lockTimeoutMillis);
      Cluster cluster = getExistingCluster(clusterName);

      // Remove and stop the machines of the cluster.
      removeServerMachines(cluster.getClusterInfo().getClusterName(), cluster.getMachines());

      // Remove the cluster from services references if the cluster has been assigned to any service
      SiteManager.getInstance().getServiceManager().removeClusterReferences(clusterName);

      configStore.removeCluster(clusterName);
      SoapConfigManager.clearSoapCache();
      RestConfigManager.reinitializeRest();
      logger.log(Level.INFO, AgsadminLogCode.CLUSTER_DELETE_SUCCEEDED.params(clusterName));
    } catch (AdminException e) {
      logger.log(Level.SEVERE, AgsadminLogCode.CLUSTER_DELETE_FAILED.params(clusterName), e);
      throw e;
    } catch (Exception e) {
      logger.log(Level.SEVERE, AgsadminLogCode.CLUSTER_DELETE_FAILED.params(clusterName), e);
      throw new AdminException(AgsadminLogCode.CLUSTER_DELETE_FAILED.params(clusterName), e);
    } finally {
      if (null != configStore && null != clusterName) {
        configStore.releaseClusterLock(clusterName);
      }
    }
  }

  /**
   * Deletes the cluster without stopping its server machines.
   * 
   * @param clusterName The name of the cluster to be deleted.
   * 
   * @throws AdminException
   */
  public void deleteClusterWithoutStoppingMachines(String clusterName) throws AdminException {
    Args.checkForNull(clusterName);
    try{
      configStore.acquireClusterLock(clusterName, lockTimeoutMillis);
      getExistingCluster(clusterName);

      // Remove the cluster from services references if the cluster has been assigned to any service
      SiteManager.getInstance().getServiceManager().removeClusterReferences(clusterName);

      configStore.removeCluster(clusterName);
      logger.log(Level.INFO, AgsadminLogCode.CLUSTER_DELETE_SUCCEEDED.params(clusterName));
    } catch (AdminException e) {
      logger.log(Level.SEVERE, AgsadminLogCode.CLUSTER_DELETE_FAILED.params(clusterName), e);
      throw e;
    } catch (Exception e) {
      logger.log(Level.SEVERE, AgsadminLogCode.CLUSTER_DELETE_FAILED.params(clusterName), e);
      throw new AdminException(AgsadminLogCode.CLUSTER_DELETE_FAILED.params(clusterName), e);
    } finally {
      if (null != configStore && null != clusterName) {
        configStore.releaseClusterLock(clusterName);
      }
    }
  }
  
  /**
   * Gets the default cluster containing all our machines that are not part of a named cluster.
   *
   * @return The default cluster.
   * @throws AdminException
   */
  public Cluster getDefaultCluster() throws AdminException{
    Cluster defaultCluster = null;
    try{
      defaultCluster = new Cluster(new ClusterInfo(""));  // the default cluster has an empty name

      // Get the names of all machines in the site.
      Set<String> machineNames = new HashSet<String>();
      for(ServerMachine machine : SiteManager.getInstance().getServerMachineManager().getAllServerMachines())
        machineNames.add(machine.getMachineName());

      // Collect all the machine names that are part of named clusters.
      Set<String> clusteredMachineNames = new HashSet<String>();
      for(Cluster existingCluster : getAllClusters())
        clusteredMachineNames.addAll(Arrays.asList(existingCluster.getMachines()));

      // Add only the machines that are not in a named cluster to the default cluster.
      for(String machineName : machineNames){
        boolean clustered = false;
        for(String clusteredName : clusteredMachineNames){
          if(machineName.equals(clusteredName)){
            clustered = true;
          }
        }
        if(!clustered){
          defaultCluster.addMachine(machineName);
        }
      }
      // Insert a default cluster protocol for consistency.
      ClusterProtocol protocol = validate(null, null);
      defaultCluster.getClusterInfo().setProtocol(protocol);
    }catch(AdminException e){
      logger.log(Level.SEVERE, AgsadminLogCode.FAILED_TO_GET_DEFAULT_CLUSTER,e);
      throw e;
    }catch(Exception e){
      logger.log(Level.SEVERE, AgsadminLogCode.FAILED_TO_GET_DEFAULT_CLUSTER,e);
      throw new AdminException(AgsadminLogCode.FAILED_TO_GET_DEFAULT_CLUSTER,e);
    }
    return defaultCluster;
  }

  /**
   * Gets the information of the named cluster.
   *
   * @param clusterName The name of the cluster.
   * @return The cluster containing the list of machines in this cluster.
   * @throws AdminException
   */
  public Cluster getCluster(String clusterName) throws AdminException{
    Args.checkForNull(clusterName);
    Cluster ret = null;
    try{
      ret = configStore.getCluster(clusterName);
    }catch(AdminException e1){
      logger.log(Level.SEVERE, AgsadminLogCode.FAILED_TO_RETURN_CLUSTER_CONFIGURATION.params(clusterName), e1);
      throw e1;
    }catch(Exception e){
      logger.log(Level.SEVERE, AgsadminLogCode.FAILED_TO_RETURN_CLUSTER_CONFIGURATION.params(clusterName), e);
      throw new AdminException(AgsadminLogCode.FAILED_TO_RETURN_CLUSTER_CONFIGURATION.params(clusterName), e);
    }
    return ret;
  }

  /**
   * Gets information for all clusters defined in the site.
   *
   * @return An array of clusters each containing the list of machines in a cluster.
   * @throws AdminException
   */
  public Cluster[] getAllClusters() throws AdminException {
    Cluster[] ret = null;
    try{
      ret = configStore.getAllClusters();
    } catch(AdminException e1){
      logger.log(Level.SEVERE, AgsadminLogCode.FAILED_TO_RETURN_CLUSTER_CONFIGURATIONS, e1);
      throw e1;
    } catch(Exception e){
      logger.log(Level.SEVERE, AgsadminLogCode.FAILED_TO_RETURN_CLUSTER_CONFIGURATIONS, e);
      throw new AdminException(AgsadminLogCode.FAILED_TO_RETURN_CLUSTER_CONFIGURATIONS, e);
    }
    return ret;
  }

  /**
   * Gets the information for the cluster containing the named machine.
   *
   * @param machineName The name of the server machine.
   * @return The information for the cluster containing the named machine.
   * @throws AdminException
   */
  public Cluster getClusterForMachine(String machineName) throws AdminException{
    Args.checkForNull(machineName);
    Cluster ret = null;
    try{
      ret = configStore.getClusterForMachine(machineName);
    } catch(AdminException e1){
      logger.log(Level.SEVERE, AgsadminLogCode.FAILED_TO_RETURN_CLUSTER_CONFIGURATION.params(machineName), e1);
      throw e1;
    } catch(Exception e){
      logger.log(Level.SEVERE, AgsadminLogCode.FAILED_TO_RETURN_CLUSTER_CONFIGURATION.params(machineName), e);
      throw new AdminException(AgsadminLogCode.FAILED_TO_RETURN_CLUSTER_CONFIGURATION.params(machineName), e);
    }
    return ret;
  }

  /**
   * Submits an asynchronous operation that adds the given machines to the named cluster.
  
   * @param clusterName The name of the cluster that the machines will be assigned to.
   * @param machineNames The list of machines to be added to the cluster.
   * @return The unique id of this admin operation.
   * @throws AdminException
   */
  public String addServerMachinesAsync( String clusterName, String[] machineNames ) throws AdminException {
    String opId = null;
    try {
      opId = SiteManager.getInstance().getAsyncJobsManager().submitOperation(decode(12570,6019), this, this.getClass().getMethod(decode(12568,-26655),
              new Class[]{String.class, String[].class}), (Object)clusterName, (Object)machineNames);
    } catch(AdminException e1){
      logger.log(Level.SEVERE, AgsadminLogCode.MACHINE_ADD_TO_CLUSTER_FAILED.params(clusterName));
      throw e1;
    } catch (Exception e) {
      logger.log(Level.SEVERE, AgsadminLogCode.MACHINE_ADD_TO_CLUSTER_FAILED.params(clusterName), e);
      throw new AdminException(AgsadminLogCode.MACHINE_ADD_TO_CLUSTER_FAILED.params(clusterName), e);
    }
    return opId;
  }

  /**
   * Add the given machines to the named cluster and start them, deploying services.
   *
   * @param clusterName The name of the cluster that the machines will be assigned to
   * @param machineNames The list of machines to be added to cluster and started.
   * @param viaCommandLineTool If the operation is from command line tool or REST.
   * @throws AdminException
   */
  public void addServerMachines(String clusterName, String[] machineNames, boolean viaCommandLineTool) throws AdminException{
    addServerMachines(clusterName, machineNames, true, viaCommandLineTool); // By default, all the services need to be registered.
  }

  /**
   * Add the given machines to the named cluster and start them, deploying services; the operation that
   * addServerMachinesAsync runs as a job.
   *
   * @param clusterName The name of the cluster that the machines will be assigned to
   * @param machineNames The list of machines to be added to cluster and started.
   * @throws AdminException
   */
  public void addServerMachines(String clusterName, String[] machineNames) throws AdminException {
    addServerMachines(clusterName, machineNames, false);
  }

  /**
   * Add the given server machines to the named cluster and start them.
   *
   * @param clusterName The name of the cluster that the machines will be assigned to
   * @param machineNames The list of server machines to be added to the cluster.
   * @param deployServices Passed on as the third argument of the three-argument addServerMachines.
   * @throws AdminException
   */
  public void addServerMachinesEx( String clusterName, String[] machineNames, boolean deployServices ) throws AdminException {
    addServerMachines(clusterName, machineNames, deployServices);
  }

  /**
   * Adds machines to the named cluster and starts them.
   *
   * @param clusterName The name of the cluster to which the machine(s) need to be added
   * @param machineNames The list of server machines to be added to the named cluster.
   * @param deployServices  Indicate whether the preassigned services shall be registered.
   * @param viaCommandLineTool  Indicate whether the operation is from command line tool or not.
   * @throws AdminException
   */
  @WritesAsyncMessages
  public void addServerMachines( String clusterName, String[] machineNames, boolean deployServices, boolean viaCommandLineTool ) throws AdminException {
    Args.checkForNull(clusterName, machineNames);
    if(machineNames.length == 0){
      return;
    }
    int unreachableMachineCount = 0;
    List<String> addedMachines = new ArrayList<String>();
    try{
      //Check for async job status
      if(AsyncJobsManager.isJobAsync()) {
        if (!AsyncJobsManager.isJobCancelled(true)) {
          AsyncJobsManager.writeAsyncJobTotalStepCount(2);
          AsyncJobsManager.incrementAsyncJobStepCount();
        }
      }

      for(String curMachine : machineNames) {
        configStore.acquireClusterMachineLock(clusterName, curMachine, lockTimeoutMillis);
      }
      Cluster cluster  = getExistingCluster(clusterName);
      ServerMachineManager machineMamnager = SiteManager.getInstance().getServerMachineManager();
      String errMsgs = "";  //$NON-NLS-1$
      List<String> machinesToStart = new ArrayList<String>();
      for(String machineName : machineNames){//See if machine exists already
        //Check for async job cancellation
        if(AsyncJobsManager.isJobAsync())
          if (!AsyncJobsManager.isJobCancelled(true))
            AsyncJobsManager.writeAsyncJobMessage(AgsadminLogCode.MC_VAL_ASYNC_MSG.params(machineName).message());
        if(cluster.hasMachine(machineName)){
          continue;
        }
        //Check if machine is already in another cluster
        Cluster machineCluster = getClusterForMachine(machineName);
        if(null != machineCluster){
          errMsgs = AgsadminLogCode.MACHINE_IN_EXISTING_CLUSTER.params(machineName).message();
          throw new AdminException(errMsgs);
        }
        ServerMachine machine = machineMamnager.getServerMachine(machineName);
        if(null == machine){
          errMsgs = AgsadminLogCode.UNREGISTERED_MACHINE.params(machineName).message();
          throw new AdminException(errMsgs);
        }
        if(machineMamnager.isAdminReachable(machine)){
          configStore.putClusterMachine(cluster.getClusterInfo().getClusterName(), machine.getMachineName()); // add the machine into the cluster
          addedMachines.add(machine.getMachineName());
          machinesToStart.add(machine.getMachineName());
        } else{
          errMsgs += AgsadminLogCode.UNREADABLE_MACHINE.params(machineName).message();
          unreachableMachineCount++;
          continue;
        }
        Map<String,Object> dataMap = new HashMap<String,Object>();
        dataMap.put(decode(12554,16055),machineName);
        dataMap.put(decode(12564,12693), clusterName);
        WebhooksUtil.notify(WebhookEventType.MACHINES, WebhookEvents.MACHINE_ADDED_TO_CLUSTER, dataMap);
      }
      // If machine count is 0 then stop this operation without running the execute portion
      // If all the machines failed map to unreadable machine error
      if(machinesToStart.size() == 0) {
        if(unreachableMachineCount > 0) {
          throw new AdminException(errMsgs);
        }
        else{
          return; //Do not proceed with the execute portion
        }
      }

      //Check for async job cancellation
      if(AsyncJobsManager.isJobAsync())
        if (!AsyncJobsManager.isJobCancelled(true))
          AsyncJobsManager.incrementAsyncJobStepCount();

      //Start the machine after the validation is done
      if(machinesToStart.size() == 1) {
        machineMamnager.startServerMachine(machinesToStart.get(0), deployServices, viaCommandLineTool);  //start this single new server machine
      } else { //Start other machines
        machineMamnager.startServerMachines(machinesToStart.toArray(new String[0]), deployServices, startTimeout, TimeUnit.MINUTES, viaCommandLineTool);
      }
      if(unreachableMachineCount > 0)
        throw new AdminException(errMsgs);
      // clear SOAP cache to force re-generation.
      SoapConfigManager.clearSoapCache();
      RestConfigManager.reinitializeRest();
      logger.log(Level.INFO, AgsadminLogCode.MACHINES_ADDED_TO_CLUSTER.params(clusterName));
    } catch (AdminException e) {
      // clean up any newly added server machines to the cluster.
      removeClusterMachines(clusterName, addedMachines);
      logger.log(Level.SEVERE, AgsadminLogCode.MACHINE_ADD_TO_CLUSTER_FAILED.params(clusterName));
      throw e;
    } catch (Exception e) {
      removeClusterMachines(clusterName, addedMachines);
      if(e instanceof AsyncJobCancelledException)
        AsyncJobsManager.setAsyncJobStatus(AsyncJobStatus.CANCELLING);
      logger.log(Level.SEVERE, AgsadminLogCode.MACHINE_ADD_TO_CLUSTER_FAILED.params(clusterName), e);
      throw new AdminException(AgsadminLogCode.MACHINE_ADD_TO_CLUSTER_FAILED.params(clusterName), e);
    } finally {
      if(null != configStore && null != clusterName){
        for(String curMachine : machineNames) {
          configStore.releaseClusterMachineLock(clusterName, curMachine);
        }
      }
      
    }
  }
  
  /**
   * Add the given machines to the named cluster without starting them.
   *
   * @param clusterName The name of the cluster that the machines will be assigned to
   * @param machineNames The list of server machines to be added to the cluster.
   * @param deployServices  Not used by this operation.
   * @param viaCommandLineTool  Not used by this operation.
   * @throws AdminException
   */
  @WritesAsyncMessages
  public void addServerMachinesWithoutStarting( String clusterName, String[] machineNames, boolean deployServices, boolean viaCommandLineTool ) throws AdminException {
    Args.checkForNull(clusterName, machineNames);
    if(machineNames.length == 0){
      return;
    }
    List<String> addedMachines = new ArrayList<String>();
    try{
      //Check for async job status
      if(AsyncJobsManager.isJobAsync()) {
        if (!AsyncJobsManager.isJobCancelled(true)) {
          AsyncJobsManager.writeAsyncJobTotalStepCount(2);
          AsyncJobsManager.incrementAsyncJobStepCount();
        }
      }

      for(String curMachine : machineNames) {
        configStore.acquireClusterMachineLock(clusterName, curMachine, lockTimeoutMillis);
      }
      Cluster cluster  = getExistingCluster(clusterName);
      ServerMachineManager machineMamnager = SiteManager.getInstance().getServerMachineManager();
      String errMsgs = "";  //$NON-NLS-1$
      for(String machineName : machineNames){//See if machine exists already
        //Check for async job cancellation
        if(AsyncJobsManager.isJobAsync())
          if (!AsyncJobsManager.isJobCancelled(true))
            AsyncJobsManager.writeAsyncJobMessage(AgsadminLogCode.MC_VAL_ASYNC_MSG.params(machineName).message());
        if(cluster.hasMachine(machineName)){
          continue;
        }
        //Check if machine is already in another cluster
        Cluster machineCluster = getClusterForMachine(machineName);
        if(null != machineCluster){
          errMsgs = AgsadminLogCode.MACHINE_IN_EXISTING_CLUSTER.params(machineName).message();
          throw new AdminException(errMsgs);
        }
        ServerMachine machine = machineMamnager.getServerMachine(machineName);
        if(null == machine){
          errMsgs = AgsadminLogCode.UNREGISTERED_MACHINE.params(machineName).message();
          throw new AdminException(errMsgs);
        }
        configStore.putClusterMachine(cluster.getClusterInfo().getClusterName(), machine.getMachineName()); // add the machine into the cluster
        addedMachines.add(machine.getMachineName());
      }
      //Check for async job cancellation
      if(AsyncJobsManager.isJobAsync())
        if (!AsyncJobsManager.isJobCancelled(true))
          AsyncJobsManager.incrementAsyncJobStepCount();
      
      logger.log(Level.INFO, AgsadminLogCode.MACHINES_ADDED_TO_CLUSTER.params(clusterName));
    } catch (AdminException e) {
      // clean up any newly added server machines to the cluster.
      removeClusterMachines(clusterName, addedMachines);
      logger.log(Level.SEVERE, AgsadminLogCode.MACHINE_ADD_TO_CLUSTER_FAILED.params(clusterName));
      throw e;
    } catch (Exception e) {
      removeClusterMachines(clusterName, addedMachines);
      if(e instanceof AsyncJobCancelledException)
        AsyncJobsManager.setAsyncJobStatus(AsyncJobStatus.CANCELLING);
      logger.log(Level.SEVERE, AgsadminLogCode.MACHINE_ADD_TO_CLUSTER_FAILED.params(clusterName), e);
      throw new AdminException(AgsadminLogCode.MACHINE_ADD_TO_CLUSTER_FAILED.params(clusterName), e);
    } finally {
      if(null != configStore && null != clusterName){
        for(String curMachine : machineNames) {
          configStore.releaseClusterMachineLock(clusterName, curMachine);
        }
      }
    }
  }


  /**
   * This method will remove server machines from the internal cluster list. Failures are logged and skipped.
   *
   * @param clusterName  The name of the cluster.
   * @param machineNames The list of server machines to be removed from the cluster.
   */
  private void removeClusterMachines(String clusterName, List<String> machineNames) {
    // clean up any newly added server machines to the cluster.
    for (String machineName : machineNames) {
      try {
        configStore.removeClusterMachine(clusterName, machineName);
      } catch (Exception e) {
        logger.debug(decode(12561,-31697) + machineName + decode(12573,11736) + clusterName + decode(12562,17553));
        logger.debug(e);
      }
    }
  }

  /**
   * Remove the given server machines from the named cluster and stop them.
   *
   * @param clusterName The name of the cluster
   * @param machineNames The list of server machines to be removed from the cluster and stopped.
   */
  public void removeServerMachines(String clusterName, String[] machineNames) throws AdminException {
    Args.checkForNull(clusterName, machineNames);
    if(machineNames.length == 0){
      return;
    }
    try{
      Cluster cluster  = getExistingCluster(clusterName);
      for(String machine : machineNames){
        configStore.acquireClusterMachineLock(clusterName, machine, lockTimeoutMillis);
      }
      ServerMachineManager machineMamnager = SiteManager.getInstance().getServerMachineManager();
      List<String> machinesToStop = new ArrayList<String>();
      for(String machineName : machineNames){//See if machine exists already
        boolean machineInCluster = false;
        for(String existingMachine : cluster.getMachines()){
          if(existingMachine.equals(machineName)){
            machineInCluster = true;
          }
        }
        if(!machineInCluster){
          throw new AdminException(AgsadminLogCode.SERVER_MACHINE_NONLOCAL.params(machineName, clusterName).message());
        }
        configStore.removeClusterMachine(cluster.getClusterInfo().getClusterName(), machineName); // removed the machine from the cluster
        machinesToStop.add(machineName);
        Map<String,Object> dataMap = new HashMap<String,Object>();
        dataMap.put(decode(12552,18899),machineName);
        dataMap.put(decode(12563,4274), clusterName);
        WebhooksUtil.notify(WebhookEventType.MACHINES, WebhookEvents.MACHINE_REMOVED_FROM_CLUSTER, dataMap);
      }
      //Stop other machines
      if(machinesToStop.size() == 1){
        machineMamnager.stopServerMachine(machinesToStop.get(0), true);  //stop this  server machine
      }else{
        machineMamnager.stopServerMachines(machinesToStop.toArray(new String[0]), true, stopTimeout, TimeUnit.MINUTES);
      }
      // clear SOAP cache to force re-generation.
      SoapConfigManager.clearSoapCache();
      RestConfigManager.reinitializeRest();
    } catch (AdminException e) {
      logger.log(Level.SEVERE, AgsadminLogCode.REMOVING_MACHINE_FROM_CLUSTER_FAILED.params(clusterName), e);
      throw e;
    } catch (Exception e) {
      logger.log(Level.SEVERE, AgsadminLogCode.REMOVING_MACHINE_FROM_CLUSTER_FAILED.params(clusterName), e);
      throw new AdminException(AgsadminLogCode.REMOVING_MACHINE_FROM_CLUSTER_FAILED.params(clusterName), e);
    } finally {
      if(null != configStore && null != clusterName){
        for(String curMachine : machineNames) {
          configStore.releaseClusterMachineLock(clusterName, curMachine);
        }
      }
    }
  }
  
  /**
   * Removes the server machines from the cluster without stopping them.
   * 
   * @param clusterName The name of the cluster.
   * @param machineNames The list of server machine names to be removed.
   * 
   * @throws AdminException
   */
  public void removeServerMachinesFromWithoutStopping( String clusterName, String[] machineNames ) throws AdminException {
    Args.checkForNull(clusterName, machineNames);
    if(machineNames.length == 0){
      return;
    }
    try{
      Cluster cluster  = getExistingCluster(clusterName);
      for(String machine : machineNames){
        configStore.acquireClusterMachineLock(clusterName, machine, lockTimeoutMillis);
      }
      for(String machineName : machineNames){//See if machine exists already
        boolean machineInCluster = false;
        for(String existingMachine : cluster.getMachines()){
          if(existingMachine.equals(machineName)){
            machineInCluster = true;
          }
        }
        if(!machineInCluster){
          throw new AdminException(AgsadminLogCode.SERVER_MACHINE_NONLOCAL.params(machineName, clusterName).message());
        }
        configStore.removeClusterMachine(cluster.getClusterInfo().getClusterName(), machineName); // removed the machine from the cluster
      }
    } catch (AdminException e) {
      logger.log(Level.SEVERE, AgsadminLogCode.REMOVING_MACHINE_FROM_CLUSTER_FAILED.params(clusterName), e);
      throw e;
    } catch (Exception e) {
      logger.log(Level.SEVERE, AgsadminLogCode.REMOVING_MACHINE_FROM_CLUSTER_FAILED.params(clusterName), e);
      throw new AdminException(AgsadminLogCode.REMOVING_MACHINE_FROM_CLUSTER_FAILED.params(clusterName), e);
    } finally {
      if(null != configStore && null != clusterName){
        for(String curMachine : machineNames) {
          configStore.releaseClusterMachineLock(clusterName, curMachine);
        }
      }
    }
  }

  /**
   * Gets the properties to be used when performing an EJB JNDI lookup for all clusters in this site.
   *
   * @return The map of cluster names and properties used when performing an EJB JNDI lookup for the particular cluster.
   *
   * @throws AdminException
   */
  public Map<String, Properties> getClusterLookupInfos() throws AdminException {
    Map<String, Properties> ret = null;
    try{

      ServerMachineManager machineManager = SiteManager.getInstance().getServerMachineManager();
      ret = new HashMap<String, Properties>();
      AppServer appServer = AppServer.getInstance();
      for(Cluster cluster : configStore.getAllClusters()){
        String[] machines = cluster.getMachines();
        List<ServerMachineConfig> machineConfigs = new ArrayList<ServerMachineConfig>();
        for(String machineName : machines){
          machineConfigs.add(machineManager.getServerMachineConfig(machineName));
        }
        Properties lookupInfo = appServer.getEJBLookupProperties(cluster, machineConfigs);
        ret.put(cluster.getClusterInfo().getClusterName(), lookupInfo);
      }
    }catch(AdminException e1){
      logger.log(Level.SEVERE, AgsadminLogCode.FAILED_TO_RETURN_CLUSTER_LOOKUP_INFO, e1);
      throw e1;
    }catch(Exception e){
      logger.log(Level.SEVERE, AgsadminLogCode.FAILED_TO_RETURN_CLUSTER_LOOKUP_INFO, e);
      throw new AdminException(AgsadminLogCode.FAILED_TO_RETURN_CLUSTER_LOOKUP_INFO, e);
    }
    return ret;
  }

  /**
   * Applies the cluster protocol on the local machine by joining it to the cluster.
   *
   * @param cluster The cluster used to apply the cluster protocol.
   * @throws AdminException
   */
  public void applyClusterProtocolLocal(Cluster cluster) throws AdminException {
    Args.checkForNull(cluster);
    Args.checkForNull(cluster.getClusterInfo().getProtocol());
    boolean machineLockAcquired = false;
    String localHostName = null;
    try {
      localHostName = AGSIPUtil.getFQLocalHost();
      ServerMachineConfig[] serverMachineConfigs;
      List<ServerMachineConfig> sMCList = new ArrayList<ServerMachineConfig>();

      for (String serverMachineName : cluster.getMachines()) {
        ServerMachineConfig smc = configStore.getServerMachineConfig(serverMachineName);
        // If the machine has no configuration, remove its cluster reference; otherwise add it
        // to the list
        if (smc == null) {
          removeServerMachineReference(serverMachineName);
        } else {
          sMCList.add(smc);
        }
      }

      // No lock is taken when the site is read-only and copied locally.
      if (!(SiteManager.getInstance().isSiteReadOnlyAndCopyLocal())) {
        configStore.acquireServerMachineLock(localHostName, lockTimeoutMillis);
        machineLockAcquired = true;
      }
      serverMachineConfigs = sMCList.toArray(new ServerMachineConfig[0]);
      AppServer.getInstance().joinCluster(cluster, serverMachineConfigs, this.hostName, this.sitePassword);
    } catch (AdminException e) {
      logger.log(Level.SEVERE, AgsadminLogCode.CLUSTER_PROTOCOL_APPLY_FAILED.params(cluster.getClusterInfo().getClusterName()), e);
      throw e;
    } catch (Exception e) {
      LogCode msg = AgsadminLogCode.CLUSTER_PROTOCOL_APPLY_FAILED.params(cluster.getClusterInfo().getClusterName());
      logger.log(Level.SEVERE, msg, e);
      throw new AdminException(msg, e);
    } finally {
      if (machineLockAcquired && configStore != null && localHostName != null) {
        configStore.releaseServerMachineLock(localHostName);
      }
    }
  }

  /**
   * Removes a server machine reference from a cluster, if the server machine has a cluster assigned.
   *
   * @param machineName The name of the server machine reference that needs to be removed from the cluster.
   * @throws AdminException
   */
  public void removeServerMachineReference(String machineName) throws AdminException {
    Args.checkForNull(machineName);
    try {
      Cluster cluster = getClusterForMachine(machineName);
      if (cluster == null)
        return;
      configStore.removeClusterMachine(cluster.getClusterInfo().getClusterName(), machineName);
      logger.log(Level.INFO, AgsadminLogCode.MACHINE_REMOVED_FROM_CLUSTER.params(machineName));
    } catch (AdminException e) {
      logger.log(Level.SEVERE, AgsadminLogCode.REMOVING_MACHINE_FROM_CLUSTER_FAILED.params(machineName), e);
      throw e;
    } catch (Exception e) {
      LogCode msg = AgsadminLogCode.REMOVING_MACHINE_FROM_CLUSTER_FAILED.params(machineName);
      logger.log(Level.SEVERE, msg, e);
      throw new AdminException(msg, e);
    }
  }

  public void refresh() throws AdminException {
    try {
      for(Cluster cluster : configStore.getAllClusters()) {
        createClusterInternal(cluster, false); // without validation
      }
    } catch (AdminException e) {
      logger.debug(e.getLocalizedMessage());
      throw e;
    } catch (Exception e) {
      logger.debug(e.getLocalizedMessage());
      throw new AdminException(e);
    }
  }

  private void createClusterInternal(Cluster cluster, boolean validate) throws Exception {
    Args.checkForNull(cluster);
    try {
      if (validate && configStore.existsCluster(cluster.getClusterInfo().getClusterName())) {
        String errMesgs = AgsadminLogCode.CLUSTER_ALREADY_EXISTS.params(cluster.getClusterInfo().getClusterName()).message();
        logger.log(Level.SEVERE, AgsadminLogCode.CLUSTER_ALREADY_EXISTS.params(cluster.getClusterInfo().getClusterName()));
        throw new Exception(errMesgs);
      }
      configStore.acquireClusterLock(cluster.getClusterInfo().getClusterName(), lockTimeoutMillis);
      String[] machines = cluster.getMachines();
      ServerMachineManager serverMachineManager = SiteManager.getInstance().getServerMachineManager();
      // Make sure all the hosts for the cluster being added are part of the site and are
      // not part of another cluster.
      for (String machine : machines) {
        if (serverMachineManager.getServerMachine(machine) == null) {
          String errMesgs = AgsadminLogCode.UNREGISTERED_MACHINE_ADDED.params(machine).message();
          logger.debug(errMesgs);
          throw new Exception(errMesgs);
        }
        if (validate && null != getClusterForMachine(machine)) {
          String errMesgs = AgsadminLogCode.MACHINE_IN_EXISTING_CLUSTER.params(machine).message();
          logger.debug(errMesgs);
          throw new Exception(errMesgs);
        }
      }
      ClusterProtocol protocol;
      if (validate) {
        protocol = validate(cluster.getClusterInfo().getProtocol(), null);
      } else {
        protocol = cluster.getClusterInfo().getProtocol();
      }
      cluster.getClusterInfo().setProtocol(protocol);
      configStore.putClusterInfo(cluster.getClusterInfo());
      // add all machines that were added during cluster create
      for (String machine : cluster.getMachines()) {
        configStore.putClusterMachine(cluster.getClusterInfo().getClusterName(), machine);
      }
      startCluster(cluster.getClusterInfo().getClusterName()); // start the cluster
      SoapConfigManager.clearSoapCache();
      RestConfigManager.reinitializeRest();
    } catch (AdminException e) {
      throw e;
    } catch (Exception e) {
      throw new AdminException(e);
    } finally {
      if (null != configStore && null != cluster.getClusterInfo().getClusterName()) {
        configStore.releaseClusterLock(cluster.getClusterInfo().getClusterName());
      }
    }
  }


  // Applies a cluster communication protocol on the machines in a cluster through each machine's admin client.
  private void applyProtocolToMachines(Cluster cluster, String[] machinesToApplyProtocol) throws Exception {
    if (machinesToApplyProtocol == null) {
      machinesToApplyProtocol = cluster.getMachines();
    }
    if (machinesToApplyProtocol.length == 0) {
      return;  // nothing to do.
    }

    // ask the non-suspended machines to apply the protocol.
    String adminToken = AdminTokenUtil.generateAdminToken(configStore);
    List<ProtocolApplyTask> applyTasks = new ArrayList<ProtocolApplyTask>();
    ServerMachineManager machineManager = SiteManager.getInstance().getServerMachineManager();
    ServerMachine[] machines = machineManager.filterNonSuspendedMachinesForChangeNotificationAndMarkSuspendedMachinesSyncTrue(machinesToApplyProtocol, decode(12574,-24340)+cluster.getClusterName()+decode(12565,13211));
    for (ServerMachine machine : machines) {
      ProtocolApplyTask applyTask = new ProtocolApplyTask(machine.getMachineName(), cluster, adminToken);
      applyTasks.add(applyTask);
    }
    // fire all task in parallel.
    List<Future<Void>> futures = CallableUtil.execute(applyTasks, startTimeout, TimeUnit.MINUTES);
    for (Future<Void> future : futures) {
      try {
        future.get();
      } catch (Exception e) {
        if (!ExceptionUtil.contains(e, IOException.class)) {
          throw new AdminException(AgsadminLogCode.APPLY_PROTOCOL_FAIL.message(), e);
        }
      }
    }
  }

  /*
   * Gets a valid set of cluster communication protocol properties.  Consults the protocol specified by the user to persist
   * the configuration of the cluster. If the user-specified protocol is null, it sets a suitable protocol property for
   * the site.
   * 
   * @param newProtocol - ClusterProtocol - The new cluster protocol.
   * @param oldProtocol - ClusterProtocol - the old cluster protocol.
   * @return the new protocol if valid; otherwise the old protocol.   
   */
  public ClusterProtocol validate(ClusterProtocol newProtocol, ClusterProtocol oldProtocol) throws Exception {
    if (newProtocol != null && oldProtocol != null && protocolsEqual(newProtocol, oldProtocol)) {
      return newProtocol;
    }
    if (newProtocol == null) {
      if (oldProtocol != null) { 
        return oldProtocol;  // retain the old protocol properties.
      } else {
        newProtocol = new ClusterProtocol(defaultProtocolType); // use default properties.
      }
    }
    // Collect the list of ports and addresses already in use.
    Set<String> usedUdpAddresses = new HashSet<String>();
    Set<Integer> usedTcpPorts = new HashSet<Integer>();
    collectUsedPorts(usedTcpPorts, usedUdpAddresses);

    // Sort the existing TCP ports and then the next new one available.
    Integer[] portsArray = usedTcpPorts.toArray(new Integer[0]);
    Arrays.sort(portsArray);
    int tcpStartPort = 4000;
    if (portsArray.length != 0) {
      tcpStartPort = portsArray[portsArray.length - 1].intValue() + 1;
    }
    switch (newProtocol.getType()) {
      case TCP:
        // First check if any of the user specified parameters are invalid.
        if (newProtocol.getTCPClusterPort() == -1) {
          // User has not specified a valid port, so set one and return the protocol.
          newProtocol.setTCPClusterPort(tcpStartPort);
          return newProtocol;
        } else if (!usedTcpPorts.contains(newProtocol.getTCPClusterPort()) || // not in use
            (oldProtocol != null && oldProtocol.getTCPClusterPort() == newProtocol.getTCPClusterPort())) { // being used, but we are not modifying it.
          // If the port is available or the user is not changing the port, we keep it.
          return newProtocol;
        } else {
          // The user specified port is already being used.  We need the user to specify another port.
          throw new Exception(AgsadminLogCode.TCP_PORT_IN_USE.params(newProtocol.getTCPClusterPort()).message());
        }
      case UDP_MULTICAST:
        //First check if any of the user specified parameters are invalid.
        if (newProtocol.getUDPMcastPort() != -1 && usedTcpPorts.contains(newProtocol.getUDPMcastPort())) {
          if (oldProtocol == null || oldProtocol.getUDPMcastPort() != newProtocol.getUDPMcastPort()) {
            throw new Exception(AgsadminLogCode.UDP_PORT_IN_USE.params(newProtocol.getUDPMcastPort()).message());
          }
        }
        if (newProtocol.getUDPMcastAddress() != null && usedUdpAddresses.contains(newProtocol.getUDPMcastAddress())) {
          // User has specified a udp multicast address that is already being used. That is ok if
          // we are updating, but not if we are creating.
          if (oldProtocol == null || !oldProtocol.getUDPMcastAddress().equalsIgnoreCase(newProtocol.getUDPMcastAddress())) {
            throw new Exception(AgsadminLogCode.UDP_ADDR_IN_USE.params(newProtocol.getUDPMcastAddress()).message());
          }
        }
        if (newProtocol.getUDPMcastPort() != -1 && newProtocol.getUDPMcastAddress() != null) {
          // User has specified both IP and port. If the combination is free then return the protocol,
          // otherwise inform the user that the IP/Port combination is in use.
          if (!IPUtil.isMulticastIPInUse(newProtocol.getUDPMcastAddress(), newProtocol.getUDPMcastPort())) {
            return newProtocol;
          }
          throw new Exception(AgsadminLogCode.MCAST_ADDR_PORT_IN_USE.message());
        }
        String nextAvailableAddress = decode(12571,-3692); // starting address
        while (usedUdpAddresses.contains(nextAvailableAddress)) { // skip the address already in use by some other cluster.
          nextAvailableAddress = IPUtil.getNextIP(nextAvailableAddress, decode(12553,26830));
        }
        for (int port = tcpStartPort; port <= 65535; port++) { // iterate ports to check port available for nextAvailableAddress
          if (!IPUtil.isMulticastIPInUse(nextAvailableAddress, port)) {
            newProtocol.setUDPMcastAddress(nextAvailableAddress);
            newProtocol.setUDPMcastPort(port);
            return newProtocol; // found a port and IP address that are not being used currently.
          }
        }
      default:
        throw new Exception(AgsadminLogCode.VALID_PROTOCOL_NOT_FOUND.message());
    }
  }

  /*
   * Collect the ports and IP addresses being used by server machines and other clusters.
   */
  private void collectUsedPorts(Set<Integer> usedTcpPorts, Set<String> usedUdpAddresses)  throws Exception {
    Args.checkForNull(usedTcpPorts, usedUdpAddresses);
    for (ServerMachine serverMachine : configStore.getAllServerMachines()) {
      Map<String, Integer> allports = configStore.getServerMachineConfig(serverMachine.getMachineName()).getAllPorts();
      usedTcpPorts.addAll(allports.values());
    }
    for (Cluster cluster : configStore.getAllClusters()) { //see if any of the existing clusters are using the port.
      ClusterProtocol protocol = cluster.getClusterInfo().getProtocol();
      switch (protocol.getType()) {
        case TCP:
          usedTcpPorts.add(protocol.getTCPClusterPort());
          break;
        case UDP_MULTICAST:
          usedTcpPorts.add(protocol.getUDPMcastPort());
          usedUdpAddresses.add(protocol.getUDPMcastAddress());
          break;
        default:
      }
    }
  }

  private Cluster getExistingCluster(String clusterName) throws AdminException {
    Cluster cluster = configStore.getCluster(clusterName);
    if(null == cluster){
      throw new AdminException(AgsadminLogCode.CLUSTER_DOES_NOT_EXIST.params(clusterName).message());
    }
    return cluster;
  }

  /**
   * Gets information about the named cluster.
   * 
   * @param clusterName The name of the cluster.
   * 
   * @return Information about the cluster.
   * 
   * @throws AdminException
   */
  public ClusterInfo getClusterInfo(String clusterName) throws AdminException{
    ClusterInfo cluster = configStore.getClusterInfo(clusterName);
    if(null == cluster){
      throw new AdminException(AgsadminLogCode.CLUSTER_DOES_NOT_EXIST.params(clusterName).message());
    }
    return cluster;
  }

  private static final String[] stringTable;
  private static final String[] stringCache;

  static {
    String[] table = new String[19];
    int count = 0;
    // Two packed blocks of length-prefixed segments, each masked with its own block key.
    for (int block = 0; block < 2; block++) {
      String packed = block == 0 ? "\u00e1\u00cc2\u00b9\u00e7\u001a\u000e\u00c3\u0000\u00db\u00c6\u00d0\u009b1\u00a1\u000c\u00c3\u001dWuq\u0003\u0010\u00e2v\u008c\u00da\u00dd{\u00ca\u00c7\u00a6j?\u0012\u00f0S?\u00ad\u00c3-z\u0085\u00c3+\u009f\u008f\u0011!\u00ae*\u00f5\u00e4\u0093n\u00f2\u000c\u00fdG\u0014\u00ab\u00a9\u00a7\u001f\u0003\u000b\u00f1-TE\u008a\u0010]f\u0003.\u00fc\u000eh\u00c1\u0013\u00aaQX\u00dc\u008f^d\u001dG\u007f\u00ce\u0010g\u00abn\u00b8$ k~.\u0092\u00cc\u00d1\u0087\u00ff\u00c0\u00ef\u0019\u0017\u0081~\u00eeZ\u00ed\u0017,\u0004;\u00f6(\u001a\u00c6\u00d8q\u00f5\u00fd\u00e8K\u00ff\u00c8|\u00d7\u000f\u0007\u0011\u0099\u008b\u0000\u0082G\u00b2\u0017\u00db\u00f3\u00e0\u00d3/\u00e7.\u00c8\u00baK9\u00b1|D\u00dc~/qr\u00e8\u00fen\u00e7\u001a\u0009\u00eeX\u00a8\u0098\u00b2\u00d8\u00c4\u00c7\u001d\u00eb\u00ceJ2&\u00aa{j\u0006\u0088\u00a8\u00ae\u0015\u00d3\u00ba\u00b8\u0002\u00c5e\u000b\"\u00fd\u0019\u00b6\u00a0\u00c8\u00d1Gl%>\u000b\u00f8\u0015B\u00ab\u00cbk\u00bc3\u00c1\u00ab\u008b\u0009\u00ecm\u001az\u0001\"G[\u000c\u0014T3'Q\u0013i\u0084n\u0006\u0012%\u00f8i.x|~\u00e1)v\u001ca\u00ff\u00b7R\u00c8\u00c8m\u00c9\u00b9u\u0017\u00dfJ\u0004\u00dbk*x\u0090g\u00a2\u00a6zHt\u00d8Be\u000bT\u00d0\u000e\u00a4\u008b\u00f9\u001d\u000b\u0000\u00ac\u00b3" : "\u00da\u000f\u00c7\u00f7\u000e\u00b0;\u0084;\u009fK\u0094X\u00f7e\u000b(\u00ddw\u00f3R\u00e5\u00d0~O\u00f4\u00ac";
      int segmentLength = block == 0 ? 17 : 15;
      int blockKey = block == 0 ? 23 : 74;
      int pos = 0;
      while (true) {
        char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
        for (int n = 0; n < chars.length; n++) {
          int mask;
          switch (n % 7) {
            case 0: mask = 111; break;
            case 1: mask = 17; break;
            case 2: mask = 63; break;
            case 3: mask = 76; break;
            case 4: mask = 62; break;
            case 5: mask = 26; break;
            default: mask = 127;
          }
          chars[n] = (char) (chars[n] ^ (blockKey ^ mask));
        }
        table[count++] = new String(chars).intern();
        pos += segmentLength;
        if (pos >= packed.length()) {
          break;
        }
        segmentLength = packed.charAt(pos);
        pos++;
      }
    }
    stringTable = table;
    stringCache = new String[19];
  }

  // Decodes the string table entry selected by id, using seed for the per-character keys; results are cached.
  private static String decode(int id, int seed){
    id = id^0x3118;
    id = id & 0x0000FFFF;
    if(null ==  stringCache[id]){
      final char[] pace = stringTable[id].toCharArray();
      final int y;
      switch((int)pace[0] & 0x000000FF){
      case 0:y=20;break;
      case 1:y=29;break;
      case 2:y=7;break;
      case 3:y=91;break;
      case 4:y=49;break;
      case 5:y=97;break;
      case 6:y=133;break;
      case 7:y=166;break;
      case 8:y=31;break;
      case 9:y=13;break;
      case 10:y=64;break;
      case 11:y=148;break;
      case 12:y=3;break;
      case 13:y=87;break;
      case 14:y=249;break;
      case 15:y=129;break;
      case 16:y=124;break;
      case 17:y=15;break;
      case 18:y=47;break;
      case 19:y=251;break;
      case 20:y=134;break;
      case 21:y=143;break;
      case 22:y=203;break;
      case 23:y=185;break;
      case 24:y=110;break;
      case 25:y=109;break;
      case 26:y=70;break;
      case 27:y=194;break;
      case 28:y=128;break;
      case 29:y=198;break;
      case 30:y=119;break;
      case 31:y=160;break;
      case 32:y=39;break;
      case 33:y=172;break;
      case 34:y=41;break;
      case 35:y=82;break;
      case 36:y=108;break;
      case 37:y=105;break;
      case 38:y=199;break;
      case 39:y=45;break;
      case 40:y=34;break;
      case 41:y=215;break;
      case 42:y=162;break;
      case 43:y=30;break;
      case 44:y=146;break;
      case 45:y=244;break;
      case 46:y=184;break;
      case 47:y=117;break;
      case 48:y=85;break;
      case 49:y=176;break;
      case 50:y=157;break;
      case 51:y=0;break;
      case 52:y=76;break;
      case 53:y=25;break;
      case 54:y=209;break;
      case 55:y=27;break;
      case 56:y=183;break;
      case 57:y=222;break;
      case 58:y=56;break;
      case 59:y=42;break;
      case 60:y=151;break;
      case 61:y=224;break;
      case 62:y=55;break;
      case 63:y=103;break;
      case 64:y=65;break;
      case 65:y=60;break;
      case 66:y=6;break;
      case 67:y=206;break;
      case 68:y=142;break;
      case 69:y=120;break;
      case 70:y=153;break;
      case 71:y=246;break;
      case 72:y=223;break;
      case 73:y=96;break;
      case 74:y=126;break;
      case 75:y=58;break;
      case 76:y=205;break;
      case 77:y=168;break;
      case 78:y=221;break;
      case 79:y=79;break;
      case 80:y=8;break;
      case 81:y=196;break;
      case 82:y=32;break;
      case 83:y=73;break;
      case 84:y=102;break;
      case 85:y=38;break;
      case 86:y=67;break;
      case 87:y=50;break;
      case 88:y=210;break;
      case 89:y=75;break;
      case 90:y=121;break;
      case 91:y=125;break;
      case 92:y=114;break;
      case 93:y=202;break;
      case 94:y=62;break;
      case 95:y=236;break;
      case 96:y=212;break;
      case 97:y=250;break;
      case 98:y=191;break;
      case 99:y=98;break;
      case 100:y=169;break;
      case 101:y=175;break;
      case 102:y=234;break;
      case 103:y=213;break;
      case 104:y=241;break;
      case 105:y=9;break;
      case 106:y=24;break;
      case 107:y=93;break;
      case 108:y=43;break;
      case 109:y=237;break;
      case 110:y=204;break;
      case 111:y=177;break;
      case 112:y=100;break;
      case 113:y=253;break;
      case 114:y=189;break;
      case 115:y=240;break;
      case 116:y=127;break;
      case 117:y=161;break;
      case 118:y=137;break;
      case 119:y=84;break;
      case 120:y=220;break;
      case 121:y=94;break;
      case 122:y=5;break;
      case 123:y=2;break;
      case 124:y=69;break;
      case 125:y=227;break;
      case 126:y=147;break;
      case 127:y=193;break;
      case 128:y=178;break;
      case 129:y=116;break;
      case 130:y=229;break;
      case 131:y=231;break;
      case 132:y=44;break;
      case 133:y=165;break;
      case 134:y=138;break;
      case 135:y=72;break;
      case 136:y=255;break;
      case 137:y=217;break;
      case 138:y=106;break;
      case 139:y=33;break;
      case 140:y=197;break;
      case 141:y=190;break;
      case 142:y=48;break;
      case 143:y=208;break;
      case 144:y=86;break;
      case 145:y=218;break;
      case 146:y=226;break;
      case 147:y=235;break;
      case 148:y=232;break;
      case 149:y=4;break;
      case 150:y=36;break;
      case 151:y=14;break;
      case 152:y=40;break;
      case 153:y=233;break;
      case 154:y=135;break;
      case 155:y=35;break;
      case 156:y=141;break;
      case 157:y=201;break;
      case 158:y=174;break;
      case 159:y=216;break;
      case 160:y=115;break;
      case 161:y=99;break;
      case 162:y=51;break;
      case 163:y=23;break;
      case 164:y=158;break;
      case 165:y=57;break;
      case 166:y=107;break;
      case 167:y=63;break;
      case 168:y=170;break;
      case 169:y=188;break;
      case 170:y=59;break;
      case 171:y=19;break;
      case 172:y=88;break;
      case 173:y=111;break;
      case 174:y=92;break;
      case 175:y=144;break;
      case 176:y=11;break;
      case 177:y=245;break;
      case 178:y=173;break;
      case 179:y=167;break;
      case 180:y=149;break;
      case 181:y=252;break;
      case 182:y=179;break;
      case 183:y=21;break;
      case 184:y=192;break;
      case 185:y=163;break;
      case 186:y=78;break;
      case 187:y=171;break;
      case 188:y=118;break;
      case 189:y=247;break;
      case 190:y=219;break;
      case 191:y=66;break;
      case 192:y=187;break;
      case 193:y=186;break;
      case 194:y=28;break;
      case 195:y=68;break;
      case 196:y=159;break;
      case 197:y=52;break;
      case 198:y=242;break;
      case 199:y=155;break;
      case 200:y=18;break;
      case 201:y=243;break;
      case 202:y=95;break;
      case 203:y=145;break;
      case 204:y=83;break;
      case 205:y=181;break;
      case 206:y=22;break;
      case 207:y=152;break;
      case 208:y=225;break;
      case 209:y=211;break;
      case 210:y=180;break;
      case 211:y=164;break;
      case 212:y=26;break;
      case 213:y=10;break;
      case 214:y=230;break;
      case 215:y=200;break;
      case 216:y=154;break;
      case 217:y=71;break;
      case 218:y=123;break;
      case 219:y=12;break;
      case 220:y=131;break;
      case 221:y=140;break;
      case 222:y=77;break;
      case 223:y=104;break;
      case 224:y=74;break;
      case 225:y=16;break;
      case 226:y=89;break;
      case 227:y=61;break;
      case 228:y=156;break;
      case 229:y=46;break;
      case 230:y=17;break;
      case 231:y=113;break;
      case 232:y=112;break;
      case 233:y=132;break;
      case 234:y=248;break;
      case 235:y=207;break;
      case 236:y=122;break;
      case 237:y=54;break;
      case 238:y=136;break;
      case 239:y=254;break;
      case 240:y=182;break;
      case 241:y=195;break;
      case 242:y=214;break;
      case 243:y=239;break;
      case 244:y=81;break;
      case 245:y=53;break;
      case 246:y=150;break;
      case 247:y=80;break;
      case 248:y=130;break;
      case 249:y=238;break;
      case 250:y=139;break;
      case 251:y=90;break;
      case 252:y=228;break;
      case 253:y=37;break;
      case 254:y=101;break;
      default:y=1;
      }
      int w = (seed&255)-y;
      if (w < 0) {
        w += 256;
      }
      int u = ((seed&65535)>>>8)-y;
      if (u < 0) {
        u += 256;
      }
      for(int i=0;i<pace.length;i++){
        if(i%2==0){
          pace[i] = (char)(pace[i]^w);
          w=((w >>> 3 | w << 5) ^ pace[i]) & 0x000000FF;
        }else{
          pace[i] = (char)(pace[i]^u);
          u=((u >>> 3 | u << 5) ^ pace[i]) & 0x000000FF;
        }
      }
      stringCache[id] = (new java.lang.String(pace)).intern();
    }
    return stringCache[id];
  }

  /**
   * Applies the cluster protocol on one machine, locally or through the machine's admin client.
   */
  private class ProtocolApplyTask implements Callable<Void> {

    private String machineName = null;
    private Cluster cluster = null;
    private String adminToken = null;
    private static final String messagePrefx;

    static {
      char[] chars = "\u001f_\u001f<v.@-QV1c:\u000c \u001e\u00028vj\u00035K\u0005$v8@)L\u0019$|)\u000f5\u0004V".toCharArray();
      for (int n = 0; n < chars.length; n++) {
        int mask;
        switch (n % 7) {
          case 0: mask = 52; break;
          case 1: mask = 83; break;
          case 2: mask = 27; break;
          case 3: mask = 61; break;
          case 4: mask = 126; break;
          case 5: mask = 39; break;
          default: mask = 13;
        }
        chars[n] = (char) (chars[n] ^ (109 ^ mask));
      }
      messagePrefx = new String(chars).intern();
    }

    public ProtocolApplyTask(String machineName, Cluster cluster, String adminToken) {
      Args.checkForNull(machineName, cluster, adminToken);
      this.machineName = machineName;
      this.cluster = cluster;
      this.adminToken = adminToken;
    }

    @Override
    public Void call() throws Exception {
      try {
        if (IPUtil.isLocalHost(machineName)) {
          applyClusterProtocolLocal(cluster);
          return null;
        }
        ServerMachineManager machineManager = SiteManager.getInstance().getServerMachineManager();
        ServerMachine machine = machineManager.getServerMachine(machineName);
        if (machine == null) {
          throw new AdminException(AgsadminLogCode.MACHINE_UNREGISTERED_WITH_SITE.params(machineName).message());
        }
        AdminClient client = new AdminClient(machine.getAdminURL(), adminToken);
        try {
          client.applyClusterProtocolLocal(cluster);
        } catch (AdminClientException e) {
          if (ExceptionUtil.contains(e, IOException.class)) {  // if underlying issue is IOException, flag the machine for synchronization
            machineManager.setSynchronizeFlag(true, machine.getMachineName(), messagePrefx + e.getMessage());
            logger.log(Level.WARNING, AgsadminLogCode.NODE_UNREACHABLE_WARN.params(machine.getMachineName()));
          }
          throw e;
        }
      } catch (AdminClientException e) {
        throw wrapClientException(e);
      }
      return null;
    }

    private static AdminClientException wrapClientException(AdminClientException e) {
      return e;
    }
  }

}
