/*
 * Collects one machine's instance counts for a service identified by folder, name and type, which
 * are fixed at construction. The machine name and every count are set afterward. Counts start at 0
 * and availability starts true, so a reader should check isStatisticsAvailable before trusting
 * counts of zero.
 */
package com.esri.arcgis.discovery.admin.services;

/**
 * Instance statistics of a service on one machine. When the machine cannot give them, statistics are marked
 * unavailable.
 */
public class ServiceStatInfo {

    private final String folderName;
    private final String serviceName;
    private final String serviceType;
    private String machineName;
    /**
     * Starts true; when the machine gives no statistics it is set false and the counts stay at
     * their initial 0.
     */
    private boolean statisticsAvailable = true;
    /**
     * No setter checks that busy and free stay within max; each value is stored as given.
     */
    private long max;
    private long busy;
    private long free;
    private long notCreated;
    private long initializing;
    private long transactions;
    private long totalBusyTime;

    /**
     * The folder name is stored as given, so null is not turned into the root's empty name the way
     * FQServiceName does it.
     */
    public ServiceStatInfo(String folderName, String serviceName, String serviceType) {
        this.folderName = folderName;
        this.serviceName = serviceName;
        this.serviceType = serviceType;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public boolean isStatisticsAvailable() {
        return statisticsAvailable;
    }

    public void setStatisticsAvailable(boolean statisticsAvailable) {
        this.statisticsAvailable = statisticsAvailable;
    }

    public long getMax() {
        return max;
    }

    public void setMax(long max) {
        this.max = max;
    }

    public long getBusy() {
        return busy;
    }

    public void setBusy(long busy) {
        this.busy = busy;
    }

    public long getFree() {
        return free;
    }

    public void setFree(long free) {
        this.free = free;
    }

    public void setNotCreated(long notCreated) {
        this.notCreated = notCreated;
    }

    public void setInitializing(long initializing) {
        this.initializing = initializing;
    }

    public long getTransactions() {
        return transactions;
    }

    public void setTransactions(long transactions) {
        this.transactions = transactions;
    }

    public void setTotalBusyTime(long totalBusyTime) {
        this.totalBusyTime = totalBusyTime;
    }
}
