/*
 * Declares the contract for a persistent configuration store that the administration layer reads
 * and writes. It covers connection and schema setup, named locks, and put, get, exists and remove
 * operations over machines, clusters, metrics, services, folders, server directories, uploaded
 * items, dataspace items, security settings, keys, web adaptors, async jobs, platform services,
 * webhooks and backups. Only the setup methods take a ConfigStoreConnection; the data methods take
 * none, so they depend on state held by the implementing instance. Locks come as acquire and
 * release pairs that must be called with the same name arguments. Most methods report failure
 * through AdminException, a few declare plain Exception, and some declare no checked exception.
 */
package com.esri.arcgis.discovery.admin.store;

import com.esri.arcgis.discovery.admin.AdminException;
import com.esri.arcgis.discovery.admin.State;
import com.esri.arcgis.discovery.admin.backuprestore.BackupRestoreInfo;
import com.esri.arcgis.discovery.admin.cluster.Cluster;
import com.esri.arcgis.discovery.admin.cluster.ClusterInfo;
import com.esri.arcgis.discovery.admin.dataspace.DataItem;
import com.esri.arcgis.discovery.admin.dataspace.DataItemManifest;
import com.esri.arcgis.discovery.admin.dataspace.Dataspace;
import com.esri.arcgis.discovery.admin.dataspace.DataspaceConfig;
import com.esri.arcgis.discovery.admin.dataspace.RelationalDatastoreType;
import com.esri.arcgis.discovery.admin.machine.ServerMachine;
import com.esri.arcgis.discovery.admin.machine.ServerMachineConfig;
import com.esri.arcgis.discovery.admin.machine.ServerMachineState;
import com.esri.arcgis.discovery.admin.metric.Metric;
import com.esri.arcgis.discovery.admin.security.Privilege;
import com.esri.arcgis.discovery.admin.security.SecurityConfig;
import com.esri.arcgis.discovery.admin.security.TokenManagerConfig;
import com.esri.arcgis.discovery.admin.security.User;
import com.esri.arcgis.discovery.admin.services.FQServiceName;
import com.esri.arcgis.discovery.admin.services.Folder;
import com.esri.arcgis.discovery.admin.services.Service;
import com.esri.arcgis.discovery.admin.services.ServiceCfg;
import com.esri.arcgis.discovery.admin.services.ServiceProperties;
import com.esri.arcgis.discovery.admin.services.iteminfo.Metadata;
import com.esri.arcgis.discovery.admin.services.iteminfo.ServiceItemInfo;
import com.esri.arcgis.discovery.admin.services.lifecycle.ServiceLifeCycleInfos;
import com.esri.arcgis.discovery.admin.services.startup.ServiceStartupReport;
import com.esri.arcgis.discovery.admin.site.SiteMode;
import com.esri.arcgis.discovery.admin.system.AsyncJobStatus;
import com.esri.arcgis.discovery.admin.system.DeploymentConfig;
import com.esri.arcgis.discovery.admin.system.ServerDirectory;
import com.esri.arcgis.discovery.admin.system.ServerDirectoryType;
import com.esri.arcgis.discovery.admin.system.SystemProperties;
import com.esri.arcgis.discovery.admin.system.WebAdaptor;
import com.esri.arcgis.discovery.admin.system.WebAdaptorConfig;
import com.esri.arcgis.discovery.admin.system.platformservices.PlatformService;
import com.esri.arcgis.discovery.admin.uploads.Item;
import com.esri.arcgis.discovery.admin.webhooks.Webhook;
import com.esri.arcgis.discovery.json.JSONObject;
import com.esri.arcgis.discovery.lock.LockManager;
import com.esri.arcgis.discovery.logging.LogConfig;
import com.esri.arcgis.discovery.util.RSACrypto;

import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every method here is declared abstract and public, which an interface implies anyway. Any new
 * method added here must be implemented by every concrete store or given a default body.
 */
public interface ConfigStore {

  /**
   * Revision numbers stored as longs that rise by exactly one per constant in declaration order,
   * from 1 up to 16. Two stored values can therefore be compared with < or > to tell which is
   * older. A new constant must take the next number after the last one, or numeric comparisons
   * against existing values stop matching declaration order.
   */
  public static final long _10_1_Beta_1 = 1;
  public static final long _10_1_Prerelease = 2;
  public static final long _10_1_Final = 3;
  public static final long _10_1_SP1 = 4;
  public static final long _10_2_Final = 5;
  public static final long _10_2_SP1 = 6;
  public static final long _10_3_Final = 7;
  public static final long _10_3_SP1 = 8;
  public static final long _10_4_Final = 9;
  public static final long _10_4_SP1 = 10;
  public static final long _10_5_Final = 11;
  public static final long _10_5_SP1 = 12;
  public static final long _10_6_Final = 13;
  public static final long _10_6_SP1 = 14;
  public static final long _10_7_Final = 15;
  public static final long _10_7_1_Final = 16;
  /**
   * String constants on an interface are implicitly public static final. Every implementer and
   * caller therefore shares one spelling of these keys and directory names, and renaming one
   * changes it everywhere that reads it.
   */
  public static final String CONFIG_STORE_CONN = "configStoreConnection";
  public static final String AGS_DISABLE_CSTORE_CACHING = "AGS_DISABLE_CSTORE_CACHING";
  public static final String CERTIFICATES_DIR_LOCAL = "certificates";
  public static final String CERTIFICATES_DIR_LOCAL_LINUXOS = "linuxos";

  /**
   * Returns a boolean with no parameters, so the answer comes from the store's own configuration
   * rather than from the caller.
   */
  public abstract boolean doBackupServerDirectories() throws AdminException;

  /**
   * Takes a connection and declares no return value, so a mismatch can only be reported by
   * throwing AdminException. updateConfigStoreVersion, by contrast, takes no connection and acts
   * on the store the instance already holds.
   */
  public abstract void checkConfigStoreVersion(ConfigStoreConnection connection)
    throws AdminException;

  public abstract void updateConfigStoreVersion()
    throws AdminException;

  /**
   * Lets a caller test for an existing schema before choosing whether to call createStorageSchema
   * on the same connection.
   */
  public abstract boolean doesStorageSchemaExists(ConfigStoreConnection connection)
    throws AdminException;

  public abstract void createStorageSchema(ConfigStoreConnection connection)
    throws AdminException;

  /**
   * Takes the same connection as the schema methods. Any failure to create or reach a container
   * surfaces as AdminException, not as a return value.
   */
  public abstract void createAndTestAccessForBaseContainers(ConfigStoreConnection connection)
    throws AdminException;

  /**
   * Takes no connection, unlike createStorageSchema, so it removes the schema of whatever store
   * this instance is attached to.
   */
  public abstract void deleteStorageSchema()
    throws AdminException;

  public abstract void connect(ConfigStoreConnection connection)
    throws AdminException;

  /**
   * Overload of connect with an extra boolean. Code that changes one form should check how
   * implementations relate the two.
   */
  public abstract void connect(ConfigStoreConnection connection, boolean flag)
    throws AdminException;

  public abstract void validate(ConfigStoreConnection connection)
    throws AdminException;

  /**
   * Second validation entry point taking the same connection as validate. Callers choose between
   * them by name, and both report problems only by throwing.
   */
  public abstract void validateWithoutSiteStamp(ConfigStoreConnection connection)
    throws AdminException;

  public abstract void cleanup()
    throws AdminException;

  public abstract void disconnect()
    throws AdminException;

  /**
   * One of the few query methods with no checked exception, so it can be called without a try
   * block, for example before deciding whether to call connect or disconnect.
   */
  public abstract boolean isConnected();

  public abstract ConfigStoreConnection getConfigStoreConnection();

  /**
   * Takes another ConfigStore as the other side of the copy, so the two instances may be different
   * implementations of this interface.
   */
  public abstract void copy(ConfigStore other)
    throws AdminException;

  /**
   * The timeout parameter is a long whose unit is set by implementations. The matching release
   * declares no checked exception, so it can be placed in a finally block without its own try.
   */
  public abstract void acquireSiteWorkflowLock(long timeout)
    throws AdminException;

  public abstract void releaseSiteWorkflowLock();

  /**
   * Keyed by machine name; the release call must pass the same string for the pairing to line up.
   */
  public abstract void acquireServerMachineLock(String machineName, long timeout)
    throws AdminException;

  public abstract void releaseServerMachineLock(String machineName);

  public abstract void acquireClusterLock(String clusterName, long timeout)
    throws AdminException;

  public abstract void releaseClusterLock(String clusterName);

  /**
   * Takes both a cluster name and a machine name. Its release, unlike every other release method
   * here, declares AdminException, so a finally block calling it must catch or propagate that.
   */
  public abstract void acquireClusterMachineLock(String clusterName, String machineName, long timeout)
    throws AdminException;

  public abstract void releaseClusterMachineLock(String clusterName, String machineName)
    throws AdminException;

  public abstract void acquireMetricLock(String metricName, long timeout)
    throws AdminException;

  public abstract void releaseMetricLock(String metricName);

  public abstract void acquireSecurityConfigLock(long timeout)
    throws AdminException;

  public abstract void releaseSecurityConfigLock();

  /**
   * A service is identified by the triple of folder name, service name and service type, here and
   * in the service methods below. The release must receive the same three strings.
   */
  public abstract void acquireServiceLock(String folderName, String serviceName, String serviceType, long timeout)
    throws AdminException;

  public abstract void releaseServiceLock(String folderName, String serviceName, String serviceType);

  /**
   * Machine data can be written three ways: as a whole ServerMachine, as a single named property
   * with an untyped Object value, or as a ServerMachineConfig.
   */
  public abstract void putServerMachine(ServerMachine machine)
    throws AdminException;

  /**
   * The value is typed Object, so the compiler does not check it against the property name; a
   * mismatched type shows up only when the value is read back.
   */
  public abstract void putServerMachineProperty(String machineName, String propertyName, Object value)
    throws AdminException;

  public abstract void putServerMachineConfig(ServerMachineConfig config)
    throws AdminException;

  public abstract ServerMachine getServerMachine(String machineName)
    throws AdminException;

  public abstract ServerMachineConfig getServerMachineConfig(String machineName)
    throws AdminException;

  public abstract ServerMachine[] getAllServerMachines()
    throws AdminException;

  /**
   * Machine state is written as a whole object, with no per-property form like
   * putServerMachineProperty.
   */
  public abstract void putServerMachineState(ServerMachineState state)
    throws AdminException;

  /**
   * Returns a List rather than an array and declares no checked exception, unlike
   * getAllServerMachinesState below.
   */
  public abstract List<String> getSuspendedMachinesNamesInNormalizedUpperCase();

  /**
   * Declares no checked exception, unlike getServerMachine, so a failed lookup cannot reach the
   * caller as AdminException.
   */
  public abstract ServerMachineState getServerMachineState(String machineName);

  public abstract ServerMachineState[] getAllServerMachinesState()
    throws AdminException;

  public abstract boolean existsServerMachine(String machineName)
    throws AdminException;

  public abstract void removeServerMachine(String machineName)
    throws AdminException;

  /**
   * Removes every machine in one call. removeServerMachineConfig removes only the config part for
   * a single name.
   */
  public abstract void removeAllServerMachines()
    throws AdminException;

  public abstract void removeServerMachineConfig(String machineName)
    throws AdminException;

  public abstract void putClusterInfo(ClusterInfo clusterInfo)
    throws AdminException;

  /**
   * Adds one machine name to a cluster. putClusterMachines takes a Set, so a name can appear there
   * at most once.
   */
  public abstract void putClusterMachine(String clusterName, String machineName)
    throws AdminException;

  public abstract void putClusterMachines(String clusterName, Set<String> machineNames)
    throws AdminException;

  public abstract void removeClusterMachine(String clusterName, String machineName)
    throws AdminException;

  public abstract ClusterInfo getClusterInfo(String clusterName)
    throws AdminException;

  /**
   * Same membership returned two ways: an array here, a Set from getClusterMachineNamesAsSet for
   * membership tests.
   */
  public abstract String[] getClusterMachineNames(String clusterName)
    throws AdminException;

  public abstract Set<String> getClusterMachineNamesAsSet(String clusterName)
    throws AdminException;

  /**
   * ClusterInfo and Cluster are separate types with separate getters. getAllClusterInfos and
   * getAllClusters mirror that split for bulk reads.
   */
  public abstract Cluster getCluster(String clusterName)
    throws AdminException;

  public abstract ClusterInfo[] getAllClusterInfos()
    throws AdminException;

  public abstract Cluster[] getAllClusters()
    throws AdminException;

  /**
   * Reverse lookup from a machine name to the Cluster that holds it.
   */
  public abstract Cluster getClusterForMachine(String machineName)
    throws AdminException;

  public abstract boolean existsCluster(String clusterName)
    throws AdminException;

  public abstract void removeCluster(String clusterName)
    throws AdminException;

  public abstract void removeAllClusters()
    throws AdminException;

  /**
   * Metrics follow the same put, get, getAll, exists, remove, removeAll pattern as machines and
   * clusters.
   */
  public abstract void putMetric(Metric metric)
    throws AdminException;

  public abstract Metric getMetric(String metricName)
    throws AdminException;

  public abstract Metric[] getAllMetrics()
    throws AdminException;

  public abstract boolean existsMetric(String metricName)
    throws AdminException;

  public abstract void removeMetric(String metricName)
    throws AdminException;

  public abstract void removeAllMetrics()
    throws AdminException;

  /**
   * The folder is passed separately from the Service object, so the same Service can be stored
   * under whichever folder name the caller gives.
   */
  public abstract void putService(String folderName, Service service)
    throws AdminException;

  /**
   * Keyed by the service triple. The trailing boolean's meaning is set by implementations.
   */
  public abstract void putServiceItemInfo(String folderName, String serviceName, String serviceType, ServiceItemInfo itemInfo, boolean flag)
    throws AdminException;

  /**
   * Data arrives as an InputStream together with a path and file name;
   * getAllUploadedServiceItemInfoDataPaths lists the paths stored this way for the same service
   * triple.
   */
  public abstract void uploadServiceItemInfoData(String folderName, String serviceName, String serviceType, String path, String fileName, InputStream data, boolean flag)
    throws AdminException;

  public abstract String[] getAllUploadedServiceItemInfoDataPaths(String folderName, String serviceName, String serviceType)
    throws AdminException;

  public abstract void deleteServiceItemInfo(String folderName, String serviceName, String serviceType)
    throws AdminException;

  public abstract ServiceItemInfo getServiceItemInfo(String folderName, String serviceName, String serviceType)
    throws AdminException;

  public abstract Metadata getServiceMetadata(String folderName, String serviceName, String serviceType)
    throws AdminException;

  /**
   * Selects one layer's metadata by integer id and returns it as a stream rather than as a parsed
   * object.
   */
  public abstract InputStream getServiceLayerMetadata(String folderName, String serviceName, String serviceType, int layerId)
    throws AdminException;

  public abstract ServiceItemInfo.UploadContent getServiceItemInfoUploadedContent(String folderName, String serviceName, String serviceType, String path)
    throws AdminException;

  /**
   * Service and ServiceCfg are separate types read with the same triple. getAllServiceCfgs lists
   * configs for a whole folder.
   */
  public abstract Service getService(String folderName, String serviceName, String serviceType)
    throws AdminException;

  public abstract ServiceCfg getServiceCfg(String folderName, String serviceName, String serviceType)
    throws AdminException;

  public abstract ServiceCfg[] getAllServiceCfgs(String folderName)
    throws AdminException;

  /**
   * Separate entry from getService for lookups where the stored name may differ in letter case
   * from the one supplied.
   */
  public abstract Service findServiceIgnoreCase(String folderName, String serviceName, String serviceType)
    throws AdminException;

  public abstract ServiceCfg findServiceCfgIgnoreCase(String folderName, String serviceName, String serviceType)
    throws AdminException;

  /**
   * Filters a folder's service configs down to those tied to the named cluster.
   */
  public abstract ServiceCfg[] getServiceCfgsForCluster(String folderName, String clusterName)
    throws AdminException;

  public abstract boolean existsService(String folderName, String serviceName, String serviceType)
    throws AdminException;

  public abstract void removeService(String folderName, String serviceName, String serviceType)
    throws AdminException;

  /**
   * Removes every service in the named folder only, not across all folders.
   */
  public abstract void removeAllServices(String folderName)
    throws AdminException;

  /**
   * Folders follow the same put, get, getAll, find-ignoring-case, exists, remove and removeAll
   * pattern as services.
   */
  public abstract void putFolder(Folder folder)
    throws AdminException;

  public abstract Folder getFolder(String folderName)
    throws AdminException;

  public abstract Folder[] getAllFolders()
    throws AdminException;

  public abstract Folder findFolderIgnoreCase(String folderName)
    throws AdminException;

  public abstract boolean existsFolder(String folderName)
    throws AdminException;

  public abstract void removeFolder(String folderName)
    throws AdminException;

  public abstract void removeAllFolders()
    throws AdminException;

  /**
   * The update takes no argument and the getter returns a long, so a caller can keep the value and
   * compare it later to detect changes to the server directory set.
   */
  public abstract void updateServerDirsEtag()
    throws AdminException;

  public abstract long getServerDirsEtag()
    throws AdminException;

  public abstract void putServerDir(ServerDirectory directory)
    throws AdminException;

  public abstract ServerDirectory getServerDirByName(String dirName)
    throws AdminException;

  public abstract ServerDirectory[] getAllServerDirs()
    throws AdminException;

  /**
   * Overload that filters by ServerDirectoryType; existsServerDirType answers the same question as
   * a boolean.
   */
  public abstract ServerDirectory[] getAllServerDirs(ServerDirectoryType type)
    throws AdminException;

  public abstract boolean existsServerDir(String dirName)
    throws AdminException;

  public abstract boolean existsServerDirType(ServerDirectoryType type)
    throws AdminException;

  public abstract void removeServerDir(String dirName)
    throws AdminException;

  public abstract void removeAllServerDirs()
    throws AdminException;

  /**
   * Uploaded items are keyed by a string item id.
   */
  public abstract void putPkg(Item item)
    throws AdminException;

  public abstract Item getPkg(String itemId)
    throws AdminException;

  public abstract Item[] getAllPkgs()
    throws AdminException;

  public abstract boolean existsPkg(String itemId)
    throws AdminException;

  public abstract void removePkg(String itemId)
    throws AdminException;

  public abstract void removeAllPkgs()
    throws AdminException;

  /**
   * Stored with a name and a string location, but read back as an InputStream by the same name.
   */
  public abstract void putKmzBackup(String name, String location)
    throws AdminException;

  public abstract InputStream getKmzBackup(String name)
    throws AdminException;

  public abstract void removeKmzBackup(String name)
    throws AdminException;

  /**
   * The dataspace and its config are single objects with no name parameter. Data items below are
   * keyed by a path string instead.
   */
  public abstract Dataspace getDataspace()
    throws AdminException;

  public abstract void putDataspace(Dataspace dataspace)
    throws AdminException;

  public abstract void putDataspaceConfig(DataspaceConfig config)
    throws AdminException;

  public abstract void putDataItem(DataItem item)
    throws AdminException;

  public abstract DataItem getDataItem(String path)
    throws AdminException;

  /**
   * Root items take no path. getAllDataItems returns the children of the given parent path.
   */
  public abstract DataItem[] getRootDataItems()
    throws AdminException;

  public abstract void removeDataItem(String path)
    throws AdminException;

  public abstract DataItem[] getAllDataItems(String parentPath)
    throws AdminException;

  public abstract DataspaceConfig getDataspaceConfig()
    throws AdminException;

  /**
   * Manifest, hints file and manifest status are separate entries stored under the same data item
   * path.
   */
  public abstract void putDataItemManifest(DataItemManifest manifest, String path)
    throws AdminException;

  public abstract DataItemManifest getDataItemManifest(String path)
    throws AdminException;

  public abstract void putDataItemHintsFile(String path, String hints)
    throws AdminException;

  public abstract String getDataItemHintsFile(String path)
    throws AdminException;

  public abstract void putDataItemManifestStatus(JSONObject status, String path)
    throws AdminException;

  public abstract JSONObject getDataItemManifestStatus(String path)
    throws AdminException;

  /**
   * Typed as HashSet, not Set, in both directions, so implementations must supply and accept that
   * concrete class.
   */
  public abstract HashSet<String> getTrustedMachinesList()
    throws AdminException;

  public abstract void putTrustedMachinesList(HashSet<String> machines)
    throws AdminException;

  /**
   * The setter takes no argument, so the implementation chooses the recorded timestamp; the getter
   * returns it as a long.
   */
  public abstract long securityConfigLastModified()
    throws AdminException;

  public abstract void setSecurityConfigLastModified()
    throws AdminException;

  public abstract void putSecurityConfig(SecurityConfig config)
    throws AdminException;

  /**
   * Security config and token manager config are written and read separately, each as a single
   * object.
   */
  public abstract void putTokenManagerConfig(TokenManagerConfig config)
    throws AdminException;

  public abstract SecurityConfig getSecurityConfig()
    throws AdminException;

  public abstract TokenManagerConfig getTokenManagerConfig()
    throws AdminException;

  /**
   * One super user at most can be held at a time, since put takes a single User and get takes no
   * name.
   */
  public abstract void putSuperUser(User user)
    throws AdminException;

  public abstract void removeSuperUser()
    throws AdminException;

  public abstract User getSuperUser()
    throws AdminException;

  /**
   * Credential checks take the username and password as plain Strings and return only a boolean. A
   * mismatch is a false result, not an exception.
   */
  public abstract boolean isNotSuperUserOrSiteKey(String username, String password)
    throws AdminException;

  public abstract boolean validateSuperUser(String username, String password)
    throws AdminException;

  public abstract boolean validateSiteCredentials(String username, String password)
    throws AdminException;

  /**
   * Each role maps to one Privilege, since put takes one and get returns one.
   * getAllRolesWithPrivilege is the reverse lookup.
   */
  public abstract void putRolePrivilege(String role, Privilege privilege)
    throws AdminException;

  public abstract Privilege getRolePrivilege(String role)
    throws AdminException;

  public abstract String[] getAllRolesWithPrivilege(Privilege privilege)
    throws AdminException;

  public abstract void removeRolePrivilege(String role)
    throws AdminException;

  /**
   * Site key and site password are single values with their own put, get and remove. siteKeyExists
   * gives a boolean check without reading the key.
   */
  public abstract void putSiteKey(String siteKey)
    throws AdminException;

  public abstract void putSitePassword(String password)
    throws AdminException;

  public abstract String getSiteKey()
    throws AdminException;

  public abstract String getSitePassword()
    throws AdminException;

  public abstract void removeSitePassword()
    throws AdminException;

  public abstract boolean siteKeyExists()
    throws AdminException;

  public abstract void removeSiteKey()
    throws AdminException;

  /**
   * Public and private keys are written together in one call but read back separately.
   */
  public abstract void putKeys(String publicKey, String privateKey)
    throws AdminException;

  public abstract String getPublicKey()
    throws AdminException;

  public abstract String getPrivateKey()
    throws AdminException;

  /**
   * A single WebAdaptorConfig sits alongside individual WebAdaptor entries keyed by id.
   */
  public abstract void putWebAdaptorConfig(WebAdaptorConfig config)
    throws AdminException;

  public abstract WebAdaptorConfig getWebAdaptorConfig()
    throws AdminException;

  public abstract void removeWebAdaptorConfig()
    throws AdminException;

  public abstract void putWebAdaptor(WebAdaptor webAdaptor)
    throws AdminException;

  public abstract WebAdaptor getWebAdaptor(String webAdaptorId)
    throws AdminException;

  public abstract WebAdaptor[] getAllWebAdaptors()
    throws AdminException;

  public abstract void removeWebAdaptor(String webAdaptorId)
    throws AdminException;

  /**
   * Relational datastore types are named objects; their files are stored separately by file name
   * as streams.
   */
  public abstract void putRelationalDatastoreType(RelationalDatastoreType type)
    throws AdminException;

  public abstract RelationalDatastoreType getRelationalDatastoreType(String typeName)
    throws AdminException;

  public abstract RelationalDatastoreType[] getAllRelationalDatastoreTypes()
    throws AdminException;

  public abstract void removeRelationalDatastoreType(String typeName)
    throws AdminException;

  public abstract void putRelationalDatastoreTypeFile(String fileName, InputStream input)
    throws AdminException;

  public abstract InputStream getRelationalDatastoreTypeFile(String fileName)
    throws AdminException;

  public abstract void removeRelationalDatastoreTypeFile(String fileName)
    throws AdminException;

  public abstract LogConfig getLogConfig()
    throws AdminException;

  public abstract void putLogConfig(LogConfig config)
    throws AdminException;

  /**
   * Extension files are stored as streams by file name. getAllExtensionFilenames lists the names
   * for later get or remove calls.
   */
  public abstract void putExtensionFile(String fileName, InputStream input)
    throws AdminException;

  public abstract InputStream getExtensionFile(String fileName)
    throws AdminException;

  public abstract void removeExtensionFile(String fileName)
    throws AdminException;

  public abstract String[] getAllExtensionFilenames()
    throws AdminException;

  /**
   * Written and read as a single String with no name parameter.
   */
  public abstract void putServerTypesExtFile(String content)
    throws AdminException;

  public abstract String getServerTypesExtFile()
    throws AdminException;

  public abstract void putSystemProperties(SystemProperties properties)
    throws AdminException;

  public abstract SystemProperties getSystemProperties()
    throws AdminException;

  /**
   * Startup reports are keyed by machine name plus the service triple. Activation sets a maximum
   * report count as an int, and getNumberOfReports returns the current count for the same key.
   */
  public abstract void activateServiceStartupReports(String machineName, String folderName, String serviceName, String serviceType, int maxReports)
    throws AdminException;

  public abstract void deactivateServiceStartupReports(String machineName, String folderName, String serviceName, String serviceType)
    throws AdminException;

  public abstract boolean isServiceStartupReportsActive(String machineName, String folderName, String serviceName, String serviceType)
    throws AdminException;

  public abstract int getNumberOfReports(String machineName, String folderName, String serviceName, String serviceType)
    throws AdminException;

  public abstract void putServiceStartupReport(String machineName, String folderName, String serviceName, String serviceType, ServiceStartupReport report)
    throws AdminException;

  public abstract ServiceStartupReport[] getAllServiceStartupReports(String machineName, String folderName, String serviceName, String serviceType)
    throws AdminException;

  /**
   * Registers a job id. Attributes, status, messages, errors, name and result are then attached to
   * that id by the following methods.
   */
  public abstract void putAsyncJob(String jobId)
    throws AdminException;

  /**
   * Attribute values are untyped Objects, so readers must cast them to the type the writer stored;
   * getAsyncJobAttrs returns them all as a map.
   */
  public abstract void putAsyncJobAttr(String jobId, String attrName, Object value)
    throws AdminException;

  public abstract Object getAsyncJobAttr(String jobId, String attrName)
    throws AdminException;

  public abstract Map<String, Object> getAsyncJobAttrs(String jobId)
    throws AdminException;

  public abstract void putAsyncJobStatus(String jobId, AsyncJobStatus status)
    throws AdminException;

  /**
   * Messages and errors are added one string per call and read back as arrays by
   * getAsyncJobMessages and getAsyncJobErrors.
   */
  public abstract void putAsyncJobMessage(String jobId, String message)
    throws AdminException;

  public abstract void putAsyncJobError(String jobId, String error)
    throws AdminException;

  public abstract String[] getAsyncJobErrors(String jobId)
    throws AdminException;

  public abstract AsyncJobStatus getAsyncJobStatus(String jobId)
    throws AdminException;

  public abstract String[] getAsyncJobMessages(String jobId)
    throws AdminException;

  public abstract String[] getAllAsyncJobs()
    throws AdminException;

  public abstract void putAsyncJobName(String jobId, String name)
    throws AdminException;

  public abstract String getAsyncJobName(String jobId)
    throws AdminException;

  public abstract void putAsyncJobResult(String jobId, Object result)
    throws AdminException;

  public abstract Object getAsyncJobResult(String jobId)
    throws AdminException;

  /**
   * Both removal methods declare no checked exception, unlike every other async job method.
   */
  public abstract void removeAsyncJob(String jobId);

  public abstract void removeAllAsyncJobs();

  /**
   * Handler parameters are stored and returned as a whole map of string pairs.
   */
  public abstract void putHandlersConfigParams(Map<String, String> params)
    throws AdminException;

  public abstract Map<String, String> getHandlersConfigParams()
    throws AdminException;

  /**
   * Keystore and certificate backup is keyed by machine. The sync method's overwrite flag is
   * passed straight from the caller.
   */
  public abstract void backupKeyStoreAndCertsToConfigStore(ServerMachine machine)
    throws AdminException;

  public abstract void syncKeyStoreAndCertsWithConfigStore(String machineName, boolean overwrite)
    throws AdminException;

  public abstract void copyKeyStoreAndCerts(String srcMachineName, String targetMachineName)
    throws AdminException;

  /**
   * Declares plain Exception rather than AdminException, so callers must catch the wider type.
   */
  public abstract void removeKeyStoreBackup(String machineName)
    throws Exception;

  /**
   * Declares no checked exception, so a failed check cannot reach the caller as AdminException.
   */
  public abstract boolean checkIfKeystoreBackupExists(ServerMachine machine);

  public abstract RSACrypto generateRSAkeys()
    throws AdminException;

  /**
   * Takes an RSACrypto and returns one, so callers should use the returned instance rather than
   * the one passed in.
   */
  public abstract RSACrypto storeRSAkeys(RSACrypto crypto)
    throws AdminException;

  public abstract void removeRSAKeys()
    throws AdminException;

  public abstract RSACrypto getRSACryptoInstance()
    throws AdminException;

  /**
   * Versions here are Strings, unlike the long revision constants at the top of this interface.
   */
  public abstract String getVersion()
    throws AdminException;

  public abstract void putVersion(String version)
    throws AdminException;

  public abstract String getServerVersionFromConfigStore()
    throws AdminException;

  public abstract String getServerBuildNumberFromConfigStore()
    throws AdminException;

  public abstract void putPlatformService(PlatformService service)
    throws AdminException;

  public abstract PlatformService getPlatformService(String serviceName)
    throws AdminException;

  /**
   * Platform service status is read by service name but written with the PlatformService object
   * and a State.
   */
  public abstract State getPlatformServiceStatus(String serviceName)
    throws AdminException;

  public abstract void putPlatformServiceStatus(PlatformService service, State state)
    throws AdminException;

  public abstract List<PlatformService> getAllPlatformServices()
    throws AdminException;

  public abstract void removePlatformService(PlatformService service)
    throws AdminException;

  /**
   * Returns the keystore as a byte array. The deprecated getKeyStore returns it as a stream.
   */
  public abstract byte[] exportKeyStore(String machineName)
    throws AdminException;

  @Deprecated
  public abstract InputStream getKeyStore(String machineName)
    throws AdminException;

  public abstract void putKeyStore(String machineName, InputStream input)
    throws AdminException;

  @Deprecated
  public abstract void removeKeyStore(String machineName)
    throws AdminException;

  @Deprecated
  public abstract InputStream getCertificate(String machineName, String certificateName)
    throws AdminException;

  /**
   * One method stores either a certificate or a password file under the given file name for the
   * machine.
   */
  public abstract void putCertificateORPasswordFile(String machineName, String fileName, InputStream input)
    throws AdminException;

  public abstract void removeCertificate(String machineName, String certificateName)
    throws AdminException;

  /**
   * Takes no arguments, so it discards whatever cached state the implementation holds as a whole.
   */
  public abstract void invalidateCache()
    throws AdminException;

  public abstract SiteMode getSiteMode()
    throws AdminException;

  public abstract void setSiteMode(SiteMode mode)
    throws AdminException;

  /**
   * The setter's boolean is stored as given and can be read back through isSiteCreationInProgress.
   */
  public abstract boolean isSiteCreationInProgress()
    throws AdminException;

  public abstract void setSiteCreationInProgress(boolean inProgress)
    throws AdminException;

  /**
   * These three local cache operations report their outcome as a boolean and can also throw
   * AdminException.
   */
  public abstract boolean copyConfigurationsToLocalCache()
    throws AdminException;

  public abstract boolean deleteConfigurationsFromLocalCache()
    throws AdminException;

  public abstract boolean recoverConfigurationStoreFromLocal()
    throws AdminException;

  public abstract DeploymentConfig getDeploymentConfig()
    throws AdminException;

  public abstract void putDeploymentConfig(DeploymentConfig config)
    throws AdminException;

  /**
   * Declares plain Exception, wider than the AdminException used by most methods here.
   */
  public abstract LockManager getLockManager()
    throws Exception;

  /**
   * Takes an old and a new string value and declares no checked exception, so failures cannot
   * reach the caller as AdminException.
   */
  public abstract void fixManifestConfigItems(String oldValue, String newValue);

  public abstract void putDataStoreConnectionListFile(byte[] content)
    throws AdminException;

  public abstract byte[] getDataStoreConnectionListFile()
    throws AdminException;

  /**
   * Backups are keyed by directory name and fully qualified service name. The timestamp passed
   * here is separate from the one written by putServerDirsLastBackedUpTimeStampForService.
   */
  public abstract void putServerDirsBackupZipForService(String dirName, FQServiceName serviceName, InputStream zip, long timestamp)
    throws AdminException;

  public abstract InputStream getServerDirsBackupZipForService(String dirName, FQServiceName serviceName)
    throws AdminException;

  public abstract void removeServerDirsBackupZipForService(String dirName, FQServiceName serviceName)
    throws AdminException;

  /**
   * Removal comes at three levels: one service's zip, a folder within a directory, or a whole
   * directory's backup.
   */
  public abstract void removeServerDirsBackupFolder(String dirName, String folderName)
    throws AdminException;

  public abstract void removeServerDirBackup(String dirName)
    throws AdminException;

  public abstract void putServerDirsLastBackedUpTimeStampForService(FQServiceName serviceName, long timestamp)
    throws AdminException;

  /**
   * Returns the timestamp as a long for the given service name.
   */
  public abstract long getServerDirsLastBackedUpTimeStampForService(FQServiceName serviceName)
    throws AdminException;

  /**
   * Life cycle info is keyed by the same folder, service name and type triple as the service
   * methods.
   */
  public abstract ServiceLifeCycleInfos getServiceLifeCycleInfos(String folderName, String serviceName, String serviceType)
    throws AdminException;

  public abstract void putServiceLifeCycleInfos(String folderName, String serviceName, String serviceType, ServiceLifeCycleInfos infos)
    throws AdminException;

  public abstract BackupRestoreInfo getBackupRestoreInfo()
    throws AdminException;

  /**
   * Declares plain Exception, unlike its getter, which declares AdminException.
   */
  public abstract void putBackupRestoreInfo(BackupRestoreInfo info)
    throws Exception;

  /**
   * Webhooks are keyed by name and listed as a List rather than an array.
   */
  public abstract void putWebHook(Webhook webhook)
    throws AdminException;

  public abstract Webhook getWebHook(String name)
    throws AdminException;

  public abstract List<Webhook> getAllWebHooks()
    throws AdminException;

  public abstract void deleteWebHook(String name)
    throws AdminException;

  /**
   * Service properties are a single store-wide object with no name parameter.
   */
  public abstract void updateServiceProperties(ServiceProperties properties)
    throws AdminException;

  public abstract ServiceProperties getServiceProperties()
    throws AdminException;
}
