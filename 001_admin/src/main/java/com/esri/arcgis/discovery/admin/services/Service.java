/*
 * Holds a service's editable configuration as a mutable bean. Only the type is fixed at
 * construction; scalar settings start at the defaults declared here. The managed services,
 * properties, extensions, data sets and framework properties start empty and are filled through
 * add and set methods. ServiceCfg copies a read-only summary from it. The recycle interval is in
 * hours. No setter checks ranges, so values such as a minimum above the maximum number of
 * instances are stored as given.
 */
package com.esri.arcgis.discovery.admin.services;

import com.esri.arcgis.discovery.admin.State;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The full configuration of a service. Times are in seconds. A new service is configured STARTED, runs one to two
 * instances per machine, waits at most {@value #DEFAULT_MAX_WAIT_TIME} s for a free instance and lets a request use
 * an instance for at most {@value #DEFAULT_MAX_USAGE_TIME} s.
 */
public class Service implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The class comment's value tags read these constants, so changing one also changes the
     * documented default.
     */
    public static final long DEFAULT_MAX_WAIT_TIME = 60;
    /**
     * 1800 seconds is 30 minutes.
     */
    public static final long DEFAULT_MAX_IDLE_TIME = 1800;
    public static final long DEFAULT_MAX_USAGE_TIME = 600;
    /**
     * With these defaults a new service starts with the minimum (1) no greater than the maximum
     * (2) instances per machine.
     */
    public static final int DEFAULT_MIN_INSTANCES_PER_NODE = 1;
    public static final int DEFAULT_MAX_INSTANCES_PER_NODE = 2;
    /**
     * Read as hours by getRecycleInterval, so 24 means one recycle a day.
     */
    public static final int DEFAULT_RECYCLE_INTERVAL = 24;

    /**
     * Not final, unlike type, so setName can rename the service after construction.
     */
    private String name;
    private final String type;
    private String description;
    private String provider;
    private boolean isPrivate;
    private boolean isDefault;
    private State configuredState = State.STARTED;
    private String capabilities;
    private String clusterName;
    private int minInstancesPerNode = DEFAULT_MIN_INSTANCES_PER_NODE;
    private int maxInstancesPerNode = DEFAULT_MAX_INSTANCES_PER_NODE;
    /**
     * Starts at 1 and, unlike the per-machine counts, has no default constant.
     */
    private int maxInstancesPerCtxt = 1;
    private long maxWaitTime = DEFAULT_MAX_WAIT_TIME;
    private long maxIdleTime = DEFAULT_MAX_IDLE_TIME;
    private long maxUsageTime = DEFAULT_MAX_USAGE_TIME;
    /**
     * No default constant; it stays 0 until set.
     */
    private long maxUploadFileSize;
    private int recycleInterval = DEFAULT_RECYCLE_INTERVAL;
    private LoadBalancingPolicy loadBalancingPolicy = LoadBalancingPolicy.ROUND_ROBIN;
    private IsolationLevel isolationLevel = IsolationLevel.HIGH;
    /**
     * These collections are created once per instance and are never replaced; callers change them
     * only through the add and set methods or the returned live maps.
     */
    private final List<String> managedServices = new ArrayList<String>();
    /**
     * LinkedHashMap keeps insertion order, so properties come back in the order they were first
     * set. Putting an existing name again replaces the value but keeps its original position.
     */
    private final Map<String, String> serviceProperties = new LinkedHashMap<String, String>();
    /**
     * Keyed by extension type name, so a second extension with the same type name replaces the
     * first. ServiceCfg copies this map, so extensions added later do not reach a summary that
     * already exists.
     */
    private final Map<String, Extension> extensions = new LinkedHashMap<String, Extension>();
    private final List<String> dataSets = new ArrayList<String>();
    private final Map<String, String> frameworkProperties = new LinkedHashMap<String, String>();
    private String itemInfoDescription;
    private String itemInfoSummary;
    private String itemInfoAccessInformation;
    private String itemInfoThumbnailFile;
    /**
     * Never null: it starts as an empty array, and setItemInfoTags turns null into an empty array.
     */
    private String[] itemInfoTags = new String[0];

    /**
     * Leaves the name null until setName is called.
     */
    public Service(String type) {
        this.type = type;
    }

    public Service(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public State getConfiguredState() {
        return configuredState;
    }

    public void setConfiguredState(State configuredState) {
        this.configuredState = configuredState;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    /** The cluster the service runs in; null or empty for none. */
    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public int getMinInstancesPerNode() {
        return minInstancesPerNode;
    }

    public void setMinInstancesPerNode(int minInstancesPerNode) {
        this.minInstancesPerNode = minInstancesPerNode;
    }

    public int getMaxInstancesPerNode() {
        return maxInstancesPerNode;
    }

    public void setMaxInstancesPerNode(int maxInstancesPerNode) {
        this.maxInstancesPerNode = maxInstancesPerNode;
    }

    public int getMaxInstancesPerCtxt() {
        return maxInstancesPerCtxt;
    }

    public void setMaxInstancesPerCtxt(int maxInstancesPerCtxt) {
        this.maxInstancesPerCtxt = maxInstancesPerCtxt;
    }

    /** Seconds a request waits for a free instance. */
    public long getMaxWaitTime() {
        return maxWaitTime;
    }

    public void setMaxWaitTime(long maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
    }

    /** Seconds an idle instance above the minimum is kept. */
    public long getMaxIdleTime() {
        return maxIdleTime;
    }

    public void setMaxIdleTime(long maxIdleTime) {
        this.maxIdleTime = maxIdleTime;
    }

    /** Seconds a request may use an instance. */
    public long getMaxUsageTime() {
        return maxUsageTime;
    }

    public void setMaxUsageTime(long maxUsageTime) {
        this.maxUsageTime = maxUsageTime;
    }

    public long getMaxUploadFileSize() {
        return maxUploadFileSize;
    }

    public void setMaxUploadFileSize(long maxUploadFileSize) {
        this.maxUploadFileSize = maxUploadFileSize;
    }

    /** Hours between recycles of the instances. */
    public int getRecycleInterval() {
        return recycleInterval;
    }

    public void setRecycleInterval(int recycleInterval) {
        this.recycleInterval = recycleInterval;
    }

    public LoadBalancingPolicy getLoadBalancingPolicy() {
        return loadBalancingPolicy;
    }

    public void setLoadBalancingPolicy(LoadBalancingPolicy loadBalancingPolicy) {
        this.loadBalancingPolicy = loadBalancingPolicy;
    }

    public IsolationLevel getIsolationLevel() {
        return isolationLevel;
    }

    public void setIsolationLevel(IsolationLevel isolationLevel) {
        this.isolationLevel = isolationLevel;
    }

    public void addManagedService(String serviceName) {
        managedServices.add(serviceName);
    }

    /** The service properties by name (the live map). */
    public Map<String, String> getServiceProperties() {
        return serviceProperties;
    }

    public void setServiceProperty(String name, String value) {
        serviceProperties.put(name, value);
    }

    /** The extensions by type name (the live map). */
    public Map<String, Extension> getAllExtensions() {
        return extensions;
    }

    public void addExtension(String typeName, Extension extension) {
        extensions.put(typeName, extension);
    }

    /**
     * Builds a new array on each call, so changing it does not change the service; with no data
     * sets the array has length zero.
     */
    public String[] getAllDataSets() {
        return dataSets.toArray(new String[0]);
    }

    public void addDataSet(String dataSet) {
        dataSets.add(dataSet);
    }

    public void setFrameworkProperty(String name, String value) {
        frameworkProperties.put(name, value);
    }

    public void setItemInfoDescription(String itemInfoDescription) {
        this.itemInfoDescription = itemInfoDescription;
    }

    public void setItemInfoSummary(String itemInfoSummary) {
        this.itemInfoSummary = itemInfoSummary;
    }

    public void setItemInfoAccessInformation(String itemInfoAccessInformation) {
        this.itemInfoAccessInformation = itemInfoAccessInformation;
    }

    public void setItemInfoThumbnailFile(String itemInfoThumbnailFile) {
        this.itemInfoThumbnailFile = itemInfoThumbnailFile;
    }

    public void setItemInfoTags(String[] itemInfoTags) {
        // Cloning keeps later changes to the caller's array from reaching the stored tags; null
        // becomes an empty array.
        this.itemInfoTags = itemInfoTags == null ? new String[0] : itemInfoTags.clone();
    }

    @Override
    public String toString() {
        // Uses the name as it is now, so a service built with only a type prints as null.type
        // until it is named. Unlike FQServiceName, the folder is left out.
        return name + "." + type;
    }
}
