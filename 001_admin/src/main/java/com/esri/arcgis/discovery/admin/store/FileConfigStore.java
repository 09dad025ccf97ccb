/*
 * Keeps the site's configuration as plain files under one root folder and answers the ConfigStore
 * calls that the site makes from those files. Each kind of object maps to a path built from names
 * passed through key(). A put first turns the object into bytes (XML, a serialized object, a
 * properties text or plain text) and hands them to write, which replaces the file through a
 * temporary file and a move. A get goes through read, which gives null for a missing file and
 * turns any failure into an AdminException that names the file. Read-modify-write updates, the
 * named locks and the async jobs all go through one Shared object per canonical store folder, so
 * every store over that folder in this process uses the same monitor, locks and jobs.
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
import com.esri.arcgis.discovery.util.PathFinder;
import com.esri.arcgis.discovery.util.RSACrypto;
import com.esri.arcgis.discovery.util.XMLUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The site's configuration store: plain files under one folder ({@link PathFinder#getConfigStoreDir()} by default).
 * <p>
 * Clusters, machines, folders, services, server directories and uploaded items are XML documents written and read
 * through {@link XMLSerializer}. The serializer's cluster element has no configured state, so the store appends a
 * {@code ConfiguredState} element to it. Machine configs, machine properties and handler parameters are properties
 * files; metrics, the log config and the security config are Java-serialized objects; the site key and password
 * are text files. Layout:
 * <pre>
 * clusters/NAME.xml                       Cluster element + ConfiguredState
 * machines/NAME/machine.xml               Machine element (NAME upper-cased: machine names ignore case)
 * machines/NAME/config.properties         machineName, port.PORTNAME=PORT
 * machines/NAME/properties.properties     machine properties
 * folders/NAME/folder.xml                 Folder element (the root folder "" is always there)
 * folders/NAME/services/NAME.TYPE.xml     Service element (root folder services under folders/@root)
 * directories/NAME.xml, items/ID.xml      Directory and Item elements
 * metrics/NAME.ser, logconfig.ser, handlers.properties, security/*
 * </pre>
 * Names are URL-encoded into file names. Nothing is cached: every read goes to the files, so a second store over
 * the same folder sees what the first wrote. Locks and async jobs live in this process, shared by every store over
 * the same folder. Methods that no part of the site uses throw {@link UnsupportedOperationException}.
 */
public class FileConfigStore implements ConfigStore {

    /**
     * Suffix of every XML file in the store. readAll also uses it to tell stored files apart from
     * the ".tmp" files that write leaves while it works.
     */
    private static final String XML = ".xml";
    /**
     * Directory name of the root folder. URLEncoder encodes '@' as "%40", so key() never produces
     * a name that starts with '@', and no user folder can land in this directory.
     */
    private static final String ROOT_FOLDER_KEY = "@root";
    /**
     * Takes the place of an empty name in key(). For the same reason as the root key, no encoded
     * name can equal it, because encoding never leaves a bare '@'.
     */
    private static final String EMPTY_NAME_KEY = "@empty";
    /**
     * Each port of a machine config is stored as one property whose name is this prefix plus the
     * port name; a port "http" at 80 becomes "port.http=80". getServerMachineConfig reads back
     * every property that has the prefix and strips the prefix off.
     */
    private static final String PORT_PREFIX = "port.";
    /**
     * Property that keeps the machine name as it was given, with its case, because the machine's
     * folder name is upper-cased and cannot give the original spelling back.
     */
    private static final String MACHINE_NAME_KEY = "machineName";

    /**
     * Holds one Shared per canonical store folder for the life of the process. The constructor
     * adds entries and nothing removes them, so every store built over the same folder meets the
     * same locks, jobs and monitor, however its path was spelled.
     */
    private static final ConcurrentMap<String, Shared> SHARED = new ConcurrentHashMap<String, Shared>();

    /** What all stores over one folder share in this process: locks, async jobs, a monitor for updates. */
    private static final class Shared {
        /**
         * Named locks for this folder. The acquire and release helpers below only build the lock
         * name; all waiting and timing are left to the LockManager.
         */
        final LockManager lockManager = new LockManager();
        /**
         * Jobs by id. They are created on the first put and are never removed by this class.
         */
        final Map<String, AsyncJob> jobs = new ConcurrentHashMap<String, AsyncJob>();
        /**
         * Guards the read-modify-write methods (machine property, cluster info, cluster machines,
         * and a service together with its folder) against each other within this process. Plain
         * whole-file writes do not take this monitor.
         */
        final Object monitor = new Object();
    }

    /** An async job, kept in memory. */
    private static final class AsyncJob {
        /**
         * Volatile so that a status, name or result set on one thread is seen by a reader on
         * another thread without a lock. The lists and the map below carry their own locks
         * instead.
         */
        volatile AsyncJobStatus status;
        volatile String name;
        volatile Object result;
        /**
         * Synchronized wrappers, because several threads may add messages, errors or attributes to
         * the same job at once. The LinkedHashMap keeps attributes in the order they were first
         * put.
         */
        final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
        final List<String> errors = Collections.synchronizedList(new ArrayList<String>());
        final Map<String, Object> attrs = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
    }

    /**
     * Absolute, so later file paths do not depend on the process's working directory.
     */
    private final File root;
    private final Shared shared;

    /** A store over {@link PathFinder#getConfigStoreDir()}. */
    public FileConfigStore() {
        this(new File(PathFinder.getConfigStoreDir()));
    }

    /** A store over that folder, created when missing. */
    public FileConfigStore(File root) {
        // mkdirs creates the folder and any missing parents; a folder that already exists is left
        // as it is.
        this.root = root.getAbsoluteFile();
        this.root.mkdirs();
        String key;
        try {
            // The canonical path resolves "." and "..", symbolic links and the case rules of the
            // file system, so two stores given different spellings of one folder share one Shared
            // entry.
            key = this.root.getCanonicalPath();
        } catch (IOException e) {
            // If the canonical path cannot be computed, the absolute path becomes the key instead.
            // Two spellings of one folder may then get separate Shared entries and so separate
            // locks.
            key = this.root.getPath();
        }
        // computeIfAbsent creates the Shared at most once per key, even when two stores over the
        // same folder are built at the same time on different threads.
        this.shared = SHARED.computeIfAbsent(key, k -> new Shared());
    }

    // ------------------------------------------------------------------ locks

    private void acquire(String name, long timeout) throws AdminException {
        // Delegates to the shared LockManager, so the lock belongs to the process and the folder,
        // not to this store object. A lock taken through one store can be released through any
        // other store over the same folder.
        shared.lockManager.acquire(name, timeout);
    }

    private void release(String name) {
        shared.lockManager.release(name);
    }

    /**
     * Upper-cases machine lock names so that "web1" and "WEB1" compete for one lock, in step with
     * machineDir. A null name maps to the empty string here instead of failing.
     */
    private static String machineLockKey(String machineName) {
        return machineName == null ? "" : machineName.toUpperCase();
    }

    @Override
    public void acquireSiteWorkflowLock(long timeout) throws AdminException {
        // The prefixes "site", "machine:", "cluster:", "cluster-machine:" and "metric:" keep
        // different kinds of lock apart, even when a cluster and a machine have the same name.
        acquire("site", timeout);
    }

    @Override
    public void releaseSiteWorkflowLock() {
        release("site");
    }

    @Override
    public void acquireServerMachineLock(String machineName, long timeout) throws AdminException {
        acquire("machine:" + machineLockKey(machineName), timeout);
    }

    @Override
    public void releaseServerMachineLock(String machineName) {
        // Upper-cases the name the same way as acquire, so releasing "web1" frees a lock that was
        // taken as "WEB1".
        release("machine:" + machineLockKey(machineName));
    }

    @Override
    public void acquireClusterLock(String clusterName, long timeout) throws AdminException {
        // Cluster names keep their case in the lock name, unlike machine names: "c1" and "C1" are
        // separate locks.
        acquire("cluster:" + clusterName, timeout);
    }

    @Override
    public void releaseClusterLock(String clusterName) {
        release("cluster:" + clusterName);
    }

    @Override
    public void acquireClusterMachineLock(String clusterName, String machineName, long timeout) throws AdminException {
        // Combines both names; cluster "c1" with machine "web1" locks "cluster-machine:c1:WEB1".
        // This lock is independent of the cluster lock and of the machine lock alone.
        acquire("cluster-machine:" + clusterName + ":" + machineLockKey(machineName), timeout);
    }

    @Override
    public void releaseClusterMachineLock(String clusterName, String machineName) {
        release("cluster-machine:" + clusterName + ":" + machineLockKey(machineName));
    }

    @Override
    public void acquireMetricLock(String metricName, long timeout) throws AdminException {
        // Metric lock names also keep their case.
        acquire("metric:" + metricName, timeout);
    }

    @Override
    public void releaseMetricLock(String metricName) {
        release("metric:" + metricName);
    }

    // ------------------------------------------------------------------ machines

    private File machinesDir() {
        return new File(root, "machines");
    }

    private File machineDir(String machineName) {
        // Upper-cases the name before encoding it, so every spelling of a machine name maps to one
        // folder; "web 1" and "Web 1" both give "WEB+1". A null name throws here.
        return new File(machinesDir(), key(machineName.toUpperCase()));
    }

    @Override
    public void putServerMachine(ServerMachine machine) throws AdminException {
        // checkName receives null when the machine itself is null. A missing machine and a missing
        // name therefore both end in an AdminException before any file is touched.
        checkName(machine == null ? null : machine.getMachineName(), "machine");
        String name = machine.getMachineName();
        // Replaces machine.xml as a whole. config.properties and properties.properties in the same
        // folder are separate files and are not changed.
        writeXml(new File(machineDir(name), "machine.xml"), "the machine " + name,
                doc -> XMLSerializer.toXML(machine, doc));
    }

    @Override
    public void putServerMachineProperty(String machineName, String propertyName, Object value) throws AdminException {
        checkName(machineName, "machine");
        // Reads, changes and writes the file back as one step under the shared monitor. Two
        // concurrent puts of different properties in this process therefore cannot write over each
        // other's change.
        synchronized (shared.monitor) {
            File file = new File(machineDir(machineName), "properties.properties");
            Properties props = read(file, FileConfigStore::properties);
            // A machine with no properties file yet starts from an empty set; write creates the
            // machine's folder if it is missing.
            if (props == null) {
                props = new Properties();
            }
            // A null value deletes the property. Any other value is stored as its String.valueOf
            // text, so the Integer 8 is stored as "8" and reads back as a string.
            if (value == null) {
                props.remove(propertyName);
            } else {
                props.setProperty(propertyName, String.valueOf(value));
            }
            writeProperties(file, props);
        }
    }

    @Override
    public void putServerMachineConfig(ServerMachineConfig config) throws AdminException {
        checkName(config == null ? null : config.getMachineName(), "machine");
        // Builds a fresh set on each call and replaces the old file with it, so ports missing from
        // this config are dropped from the store.
        Properties props = new Properties();
        props.setProperty(MACHINE_NAME_KEY, config.getMachineName());
        for (Map.Entry<String, Integer> port : config.getAllPorts().entrySet()) {
            props.setProperty(PORT_PREFIX + port.getKey(), String.valueOf(port.getValue()));
        }
        writeProperties(new File(machineDir(config.getMachineName()), "config.properties"), props);
    }

    @Override
    public ServerMachine getServerMachine(String machineName) throws AdminException {
        // A null name reads as no machine, instead of failing inside machineDir.
        return machineName == null ? null : readMachine(new File(machineDir(machineName), "machine.xml"));
    }

    private static ServerMachine readMachine(File file) throws AdminException {
        return read(file, f -> XMLSerializer.xmlToServerMachine(parse(f)));
    }

    /**
     * The config of a registered machine: the stored one, or one with no ports when none was stored. Null for a
     * machine that is not registered and has no config.
     */
    @Override
    public ServerMachineConfig getServerMachineConfig(String machineName) throws AdminException {
        if (machineName == null) {
            return null;
        }
        Properties props = read(new File(machineDir(machineName), "config.properties"), FileConfigStore::properties);
        // With no config file, the answer depends on machine.xml. Without either file the result
        // is null; with only machine.xml, it is a config named like the machine and holding no
        // ports.
        if (props == null) {
            ServerMachine machine = getServerMachine(machineName);
            return machine == null ? null : new ServerMachineConfig(machine.getMachineName());
        }
        // Falls back to the requested name when the file has no machineName entry.
        ServerMachineConfig config = new ServerMachineConfig(props.getProperty(MACHINE_NAME_KEY, machineName));
        // The sorted copy sets the ports in a fixed order, by property name, whatever the order of
        // the Properties hash table.
        for (String name : new TreeSet<String>(props.stringPropertyNames())) {
            if (name.startsWith(PORT_PREFIX)) {
                try {
                    // trim allows blanks around the number. Text such as "80x" becomes an
                    // AdminException that names the port property and the machine, not a bare
                    // NumberFormatException.
                    int port = Integer.parseInt(props.getProperty(name).trim());
                    config.setPort(name.substring(PORT_PREFIX.length()), port);
                } catch (NumberFormatException e) {
                    throw failure("read the port " + name + " of the machine " + machineName, e);
                }
            }
        }
        return config;
    }

    @Override
    public ServerMachine[] getAllServerMachines() throws AdminException {
        List<ServerMachine> machines = new ArrayList<ServerMachine>();
        // Each subfolder of machines stands for one machine, ordered by its encoded, upper-cased
        // folder name. A subfolder without machine.xml, or a plain file in machines, gives null
        // from read and is skipped.
        for (File dir : sortedFiles(machinesDir())) {
            ServerMachine machine = readMachine(new File(dir, "machine.xml"));
            if (machine != null) {
                machines.add(machine);
            }
        }
        // An empty or missing machines folder gives an array of length zero.
        return machines.toArray(new ServerMachine[0]);
    }

    // ------------------------------------------------------------------ clusters

    private File clustersDir() {
        return new File(root, "clusters");
    }

    private File clusterFile(String clusterName) {
        // Cluster file names keep their case, so "c1" and "C1" are distinct files unless the file
        // system ignores case.
        return new File(clustersDir(), key(clusterName) + XML);
    }

    private static Cluster readCluster(File file) throws AdminException {
        // read returns null for a missing file, so getCluster returns null for an unknown cluster.
        return read(file, f -> {
            Element elem = parse(f);
            Cluster cluster = XMLSerializer.xmlToCluster(elem);
            // The configured state comes from the element that writeCluster appends. If that
            // element is missing or empty, the cluster keeps whatever state xmlToCluster produced.
            String state = XMLUtil.getTextContentOfChildElement(elem, XMLSerializer.ELEM_CONFIGURED_STATE, true);
            if (state != null && !state.isEmpty()) {
                // State.valueOf needs the exact constant name. Unknown text throws
                // IllegalArgumentException, which read turns into an AdminException that names the
                // file.
                cluster.getClusterInfo().setConfiguredState(State.valueOf(state));
            }
            return cluster;
        });
    }

    private void writeCluster(Cluster cluster) throws AdminException {
        ClusterInfo info = cluster.getClusterInfo();
        // A cluster without a protocol is refused before anything is written.
        if (info.getProtocol() == null) {
            throw new AdminException("The cluster '" + info.getClusterName() + "' has no protocol.");
        }
        writeXml(clusterFile(info.getClusterName()), "the cluster " + info.getClusterName(), doc -> {
            Element elem = XMLSerializer.toXML(cluster, doc);
            // Appends the element only when a state is set, so a cluster saved without a state
            // reads back without one.
            if (info.getConfiguredState() != null) {
                elem.appendChild(XMLUtil.createElement(doc, XMLSerializer.ELEM_CONFIGURED_STATE,
                        info.getConfiguredState().toString()));
            }
            return elem;
        });
    }

    private Cluster existingCluster(String clusterName) throws AdminException {
        Cluster cluster = getCluster(clusterName);
        // The methods that add or remove machines use this check, so they do not create a cluster
        // as a side effect.
        if (cluster == null) {
            throw new AdminException("The cluster '" + clusterName + "' does not exist.");
        }
        return cluster;
    }

    /** Saves name, protocol and configured state; the machines of an existing cluster are kept. */
    @Override
    public void putClusterInfo(ClusterInfo clusterInfo) throws AdminException {
        checkName(clusterInfo == null ? null : clusterInfo.getClusterName(), "cluster");
        // Reads the old file and writes the new one under the monitor. A concurrent
        // putClusterMachine in this process therefore cannot add a machine that this write would
        // then drop.
        synchronized (shared.monitor) {
            // The new Cluster takes its name, protocol and state from the given info. Only the
            // machine list is carried over from the stored cluster, if there is one.
            Cluster cluster = new Cluster(clusterInfo);
            Cluster old = getCluster(clusterInfo.getClusterName());
            if (old != null) {
                cluster.addMachines(old.getMachinesAsSet());
            }
            writeCluster(cluster);
        }
    }

    /** Adds a machine to a cluster (a machine it holds already, in any case, is not added twice). */
    @Override
    public void putClusterMachine(String clusterName, String machineName) throws AdminException {
        // Uses the same monitor as putClusterInfo, so reading, adding and writing form one step
        // within this process.
        synchronized (shared.monitor) {
            Cluster cluster = existingCluster(clusterName);
            // Compares names ignoring case: adding "WEB1" to a cluster that holds "web1" adds
            // nothing, and the stored spelling stays.
            if (findIgnoreCase(cluster.getMachinesAsSet(), machineName) == null) {
                try {
                    cluster.addMachine(machineName);
                } catch (Exception e) {
                    // Whatever addMachine throws is reported as an AdminException that names the
                    // machine and the cluster.
                    throw failure("add the machine " + machineName + " to the cluster " + clusterName, e);
                }
            }
            // The file is rewritten even when no machine was added.
            writeCluster(cluster);
        }
    }

    @Override
    public void removeClusterMachine(String clusterName, String machineName) throws AdminException {
        synchronized (shared.monitor) {
            Cluster cluster = existingCluster(clusterName);
            // Loops over a copy, so removing from the cluster cannot disturb the loop even if the
            // set returned is the cluster's own. Every spelling that matches ignoring case is
            // removed, so both "web1" and "WEB1" go.
            for (String held : new ArrayList<String>(cluster.getMachinesAsSet())) {
                if (held.equalsIgnoreCase(machineName)) {
                    cluster.removeMachine(held);
                }
            }
            // A machine the cluster does not hold leaves the content unchanged, but the file is
            // still rewritten. An unknown cluster has already thrown in existingCluster.
            writeCluster(cluster);
        }
    }

    @Override
    public ClusterInfo getClusterInfo(String clusterName) throws AdminException {
        Cluster cluster = getCluster(clusterName);
        return cluster == null ? null : cluster.getClusterInfo();
    }

    /** The machines of the cluster; empty for a cluster that does not exist. */
    @Override
    public String[] getClusterMachineNames(String clusterName) throws AdminException {
        Cluster cluster = getCluster(clusterName);
        return cluster == null ? new String[0] : cluster.getMachines();
    }

    @Override
    public Cluster getCluster(String clusterName) throws AdminException {
        // A null name returns null without touching the disk.
        return clusterName == null ? null : readCluster(clusterFile(clusterName));
    }

    @Override
    public ClusterInfo[] getAllClusterInfos() throws AdminException {
        // The infos come out in the same order as getAllClusters returns the clusters.
        Cluster[] clusters = getAllClusters();
        ClusterInfo[] infos = new ClusterInfo[clusters.length];
        for (int i = 0; i < clusters.length; i++) {
            infos[i] = clusters[i].getClusterInfo();
        }
        return infos;
    }

    /** All clusters, by name. */
    @Override
    public Cluster[] getAllClusters() throws AdminException {
        // Reads every ".xml" file in clusters. One file that fails to parse makes the whole call
        // throw.
        List<Cluster> clusters = readAll(clustersDir(), XML, FileConfigStore::readCluster);
        // Sorts by name ignoring case, with a null name first, so "b" comes after "A" whatever the
        // order of the file names.
        clusters.sort(Comparator.comparing(Cluster::getClusterName,
                Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER)));
        return clusters.toArray(new Cluster[0]);
    }

    /** The cluster holding the machine (names compared ignoring case), or null. */
    @Override
    public Cluster getClusterForMachine(String machineName) throws AdminException {
        if (machineName == null) {
            return null;
        }
        // Walks the clusters in name order and returns the first one that holds the machine. If
        // two clusters list the same machine, the one whose name sorts first wins.
        for (Cluster cluster : getAllClusters()) {
            if (findIgnoreCase(cluster.getMachinesAsSet(), machineName) != null) {
                return cluster;
            }
        }
        // No cluster holds the machine.
        return null;
    }

    @Override
    public boolean existsCluster(String clusterName) throws AdminException {
        // Only checks that the file exists; a file that would fail to parse still counts as an
        // existing cluster.
        return clusterName != null && clusterFile(clusterName).isFile();
    }

    @Override
    public void removeCluster(String clusterName) throws AdminException {
        // Deleting a cluster that does not exist is not an error. Services that name the cluster
        // are not touched here.
        if (clusterName != null) {
            delete(clusterFile(clusterName));
        }
    }

    // ------------------------------------------------------------------ metrics

    private File metricsDir() {
        return new File(root, "metrics");
    }

    private File metricFile(String metricName) {
        // Metrics are stored as Java-serialized objects, so a stored file reads back only with a
        // Metric class compatible with the one that wrote it.
        return new File(metricsDir(), key(metricName) + ".ser");
    }

    @Override
    public void putMetric(Metric metric) throws AdminException {
        checkName(metric == null ? null : metric.getMetricName(), "metric");
        // Replaces any earlier file stored for the same metric name.
        writeObject(metricFile(metric.getMetricName()), metric);
    }

    @Override
    public Metric getMetric(String metricName) throws AdminException {
        // A null name or a missing file reads as null.
        return metricName == null ? null : (Metric) read(metricFile(metricName), FileConfigStore::deserialize);
    }

    @Override
    public Metric[] getAllMetrics() throws AdminException {
        // Reads every ".ser" file in metrics, in file-name order. The cast sits inside the reader,
        // so a file holding another type fails as an AdminException that names that file.
        return readAll(metricsDir(), ".ser", f -> (Metric) deserialize(f)).toArray(new Metric[0]);
    }

    @Override
    public boolean existsMetric(String metricName) throws AdminException {
        return metricName != null && metricFile(metricName).isFile();
    }

    @Override
    public void removeMetric(String metricName) throws AdminException {
        if (metricName != null) {
            delete(metricFile(metricName));
        }
    }

    // ------------------------------------------------------------------ folders and services

    private static String folderName(String folderName) {
        // Null means the root folder. Every folder path helper goes through this method.
        return folderName == null ? Folder.ROOT : folderName;
    }

    private File foldersDir() {
        return new File(root, "folders");
    }

    private File folderDir(String folderName) {
        String name = folderName(folderName);
        // The root folder lives in "@root", which no encoded name can equal. Other folders use
        // their encoded name, so "My Maps" is stored in "My+Maps".
        return new File(foldersDir(), name.isEmpty() ? ROOT_FOLDER_KEY : key(name));
    }

    private File servicesDir(String folderName) {
        return new File(folderDir(folderName), "services");
    }

    private File serviceFile(String folderName, String serviceName, String serviceType) {
        // Name and type are encoded separately and joined by "."; service "Roads" of type
        // "MapServer" is stored as "Roads.MapServer.xml".
        return new File(servicesDir(folderName), key(serviceName) + "." + key(serviceType) + XML);
    }

    private static Service readService(File file) throws AdminException {
        return read(file, f -> XMLSerializer.xmlToService(parse(f)));
    }

    /** Saves the service; a folder that does not exist yet is created. */
    @Override
    public void putService(String folderName, Service service) throws AdminException {
        // A null service, or a null name or type, fails before any file or folder is created.
        checkName(service == null ? null : service.getName(), "service");
        checkName(service.getType(), "service type");
        // Creating a missing folder and writing the service happen as one step under the monitor,
        // so this method does not write a service into a folder whose folder.xml is missing.
        synchronized (shared.monitor) {
            if (!existsFolder(folderName)) {
                // The Folder gets the normalized name, so a null folder name writes the root
                // folder's file.
                putFolder(new Folder(folderName(folderName)));
            }
            writeXml(serviceFile(folderName, service.getName(), service.getType()),
                    "the service " + new FQServiceName(folderName, service.getName(), service.getType()),
                    doc -> XMLSerializer.toXML(service, doc));
        }
    }

    /** The services of a folder, by name then type; empty for a folder that does not exist. */
    private List<Service> services(String folderName) throws AdminException {
        // A missing services folder lists as empty, so an unknown folder gives no services instead
        // of an error.
        List<Service> services = readAll(servicesDir(folderName), XML, FileConfigStore::readService);
        // Sorts by name, then by type, both ignoring case, so "roads" of type "FeatureServer"
        // comes before "Roads" of type "MapServer".
        services.sort(Comparator.comparing(Service::getName, String.CASE_INSENSITIVE_ORDER)
                .thenComparing(Service::getType, String.CASE_INSENSITIVE_ORDER));
        return services;
    }

    @Override
    public Service getService(String folderName, String serviceName, String serviceType) throws AdminException {
        // A null name or type reads as no service.
        if (serviceName == null || serviceType == null) {
            return null;
        }
        // Finds the file by its exact encoded name, so the lookup keeps case unless the file
        // system ignores it.
        return readService(serviceFile(folderName, serviceName, serviceType));
    }

    @Override
    public ServiceCfg[] getAllServiceCfgs(String folderName) throws AdminException {
        return toCfgs(services(folderName));
    }

    /** The services of the folder whose cluster is that cluster (ignoring case). */
    @Override
    public ServiceCfg[] getServiceCfgsForCluster(String folderName, String clusterName) throws AdminException {
        // Reads and parses every service of the folder, then keeps only those whose cluster
        // matches.
        List<Service> services = services(folderName);
        // A null cluster name keeps nothing. A service with no cluster never matches, because
        // equalsIgnoreCase(null) is false.
        services.removeIf(service -> clusterName == null || !clusterName.equalsIgnoreCase(service.getClusterName()));
        return toCfgs(services);
    }

    private static ServiceCfg[] toCfgs(List<Service> services) {
        ServiceCfg[] cfgs = new ServiceCfg[services.size()];
        for (int i = 0; i < cfgs.length; i++) {
            cfgs[i] = new ServiceCfg(services.get(i));
        }
        return cfgs;
    }

    /** Deletes the service's file. */
    @Override
    public void removeService(String folderName, String serviceName, String serviceType) throws AdminException {
        // A null name or type does nothing, and a missing file is not an error. The folder itself
        // stays, even if it becomes empty.
        if (serviceName != null && serviceType != null) {
            delete(serviceFile(folderName, serviceName, serviceType));
        }
    }

    @Override
    public void putFolder(Folder folder) throws AdminException {
        if (folder == null) {
            throw new AdminException("No folder given.");
        }
        // The folder's directory comes from its name, so the root folder writes @root/folder.xml.
        writeXml(new File(folderDir(folder.getName()), "folder.xml"), "the folder " + folder,
                doc -> XMLSerializer.toXML(folder, doc));
    }

    /** The root folder (name "", always there) first, then the other folders by name. */
    @Override
    public Folder[] getAllFolders() throws AdminException {
        // The root folder is reported even when no @root/folder.xml exists; a stored one replaces
        // this default.
        Folder rootFolder = new Folder(Folder.ROOT);
        List<Folder> folders = new ArrayList<Folder>();
        // A subfolder of folders that has no folder.xml is left out of the result, even if it
        // holds services.
        for (File dir : sortedFiles(foldersDir())) {
            Folder folder = read(new File(dir, "folder.xml"), f -> XMLSerializer.xmlToFolder(parse(f)));
            // Recognizes the root by its directory name, not by the name written inside the file.
            if (folder != null && dir.getName().equals(ROOT_FOLDER_KEY)) {
                rootFolder = folder;
            } else if (folder != null) {
                folders.add(folder);
            }
        }
        // Sorts ignoring case before the root is put in front, so the root comes first however its
        // name would sort.
        folders.sort(Comparator.comparing(Folder::getName, String.CASE_INSENSITIVE_ORDER));
        folders.add(0, rootFolder);
        return folders.toArray(new Folder[0]);
    }

    @Override
    public boolean existsFolder(String folderName) throws AdminException {
        String name = folderName(folderName);
        // The root folder exists without any file. Any other folder exists only once its
        // folder.xml has been written.
        return name.isEmpty() || new File(folderDir(name), "folder.xml").isFile();
    }

    // ------------------------------------------------------------------ server directories and uploaded items

    private File serverDirsDir() {
        return new File(root, "directories");
    }

    private File itemFile(String itemId) {
        // Items live in one flat folder, with one file per encoded item id.
        return new File(new File(root, "items"), key(itemId) + XML);
    }

    private static ServerDirectory readServerDir(File file) throws AdminException {
        return read(file, f -> XMLSerializer.xmlToServerDirectory(parse(f)));
    }

    @Override
    public void putServerDir(ServerDirectory directory) throws AdminException {
        checkName(directory == null ? null : directory.getName(), "directory");
        // Server directories are keyed by name alone, so a second directory with the same name
        // replaces the first.
        writeXml(new File(serverDirsDir(), key(directory.getName()) + XML), "the directory " + directory.getName(),
                doc -> XMLSerializer.toXML(directory, doc));
    }

    @Override
    public ServerDirectory getServerDirByName(String dirName) throws AdminException {
        // A null name reads as null. The lookup uses the exact encoded name, so it keeps case.
        return dirName == null ? null : readServerDir(new File(serverDirsDir(), key(dirName) + XML));
    }

    @Override
    public ServerDirectory[] getAllServerDirs() throws AdminException {
        // Reads all ".xml" files in directories, in file-name order; they are not re-sorted by
        // name.
        return readAll(serverDirsDir(), XML, FileConfigStore::readServerDir).toArray(new ServerDirectory[0]);
    }

    @Override
    public void putPkg(Item item) throws AdminException {
        checkName(item == null ? null : item.getItemID(), "item id");
        // Keyed by item id alone, so an item with the same id replaces the earlier file.
        writeXml(itemFile(item.getItemID()), "the item " + item.getItemID(), doc -> XMLSerializer.toXML(item, doc));
    }

    @Override
    public Item getPkg(String itemId) throws AdminException {
        // A missing item or a null id reads as null.
        return itemId == null ? null : read(itemFile(itemId), f -> XMLSerializer.xmlToPackageItem(parse(f)));
    }

    // ------------------------------------------------------------------ security, site key and password

    private File securityDir() {
        return new File(root, "security");
    }

    @Override
    public void putSecurityConfig(SecurityConfig config) throws AdminException {
        // Stored as a Java-serialized object, like metrics. A null config writes a serialized
        // null, which getSecurityConfig reads back as null.
        writeObject(new File(securityDir(), "security-config.ser"), config);
    }

    /** The stored security config, or null when the site has none. */
    @Override
    public SecurityConfig getSecurityConfig() throws AdminException {
        // The cast sits outside read, so only a missing file or a stored null gives null here.
        return (SecurityConfig) read(new File(securityDir(), "security-config.ser"), FileConfigStore::deserialize);
    }

    @Override
    public void putSiteKey(String siteKey) throws AdminException {
        // A null key writes an empty file, so after this call the file exists and siteKeyExists
        // answers true.
        writeText(new File(securityDir(), "site-key"), siteKey);
    }

    @Override
    public void putSitePassword(String password) throws AdminException {
        // A null password is also written as an empty file.
        writeText(new File(securityDir(), "site-password"), password);
    }

    /** The site key, or null. */
    @Override
    public String getSiteKey() throws AdminException {
        // Returns the whole file as UTF-8 text, without trimming.
        return read(new File(securityDir(), "site-key"), FileConfigStore::text);
    }

    /** The site password, or null. */
    @Override
    public String getSitePassword() throws AdminException {
        return read(new File(securityDir(), "site-password"), FileConfigStore::text);
    }

    @Override
    public boolean siteKeyExists() {
        // Only checks that the file is there, without reading it.
        return new File(securityDir(), "site-key").isFile();
    }

    // ------------------------------------------------------------------ logs and handlers

    /** The stored log config, or a new default one. */
    @Override
    public LogConfig getLogConfig() throws AdminException {
        // When no file exists, a new LogConfig is returned and is not saved.
        LogConfig config = (LogConfig) read(new File(root, "logconfig.ser"), FileConfigStore::deserialize);
        return config == null ? new LogConfig() : config;
    }

    @Override
    public void putLogConfig(LogConfig config) throws AdminException {
        writeObject(new File(root, "logconfig.ser"), config);
    }

    @Override
    public void putHandlersConfigParams(Map<String, String> params) throws AdminException {
        Properties props = new Properties();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Drops entries with a null key or value, because Properties, being a Hashtable,
                // rejects null. A null map stores an empty file.
                if (param.getKey() != null && param.getValue() != null) {
                    props.setProperty(param.getKey(), param.getValue());
                }
            }
        }
        // Replaces the whole file, so parameters not given in params are removed.
        writeProperties(new File(root, "handlers.properties"), props);
    }

    /** The stored handler parameters; empty when none were stored. */
    @Override
    public Map<String, String> getHandlersConfigParams() throws AdminException {
        // Uses a TreeMap, so the returned parameters are in name order.
        Map<String, String> params = new TreeMap<String, String>();
        Properties props = read(new File(root, "handlers.properties"), FileConfigStore::properties);
        if (props != null) {
            for (String name : props.stringPropertyNames()) {
                // stringPropertyNames lists only entries whose key and value are both strings,
                // which is all that putHandlersConfigParams stores.
                params.put(name, props.getProperty(name));
            }
        }
        return params;
    }

    // ------------------------------------------------------------------ async jobs (in memory)

    private AsyncJob job(String jobId) {
        // computeIfAbsent creates the job on first use, so every put method also registers an
        // unknown id.
        return shared.jobs.computeIfAbsent(jobId, id -> new AsyncJob());
    }

    private AsyncJob existingJob(String jobId) {
        // Lookups never create a job, so a reader asking about an unknown id gets null instead of
        // an empty job.
        return jobId == null ? null : shared.jobs.get(jobId);
    }

    @Override
    public void putAsyncJob(String jobId) {
        job(jobId);
    }

    @Override
    public void putAsyncJobName(String jobId, String name) {
        job(jobId).name = name;
    }

    @Override
    public void putAsyncJobStatus(String jobId, AsyncJobStatus status) {
        // Overwrites any earlier status.
        job(jobId).status = status;
    }

    /** The job's status, or null for an unknown job. */
    @Override
    public AsyncJobStatus getAsyncJobStatus(String jobId) {
        AsyncJob job = existingJob(jobId);
        // Null both for an unknown job and for a known job whose status has not been set yet.
        return job == null ? null : job.status;
    }

    /** Sets an attribute of the job; a null value removes it. */
    @Override
    public void putAsyncJobAttr(String jobId, String attrName, Object value) {
        // A null value removes the attribute. Even then job() runs, so removing from an unknown id
        // registers that job.
        if (value == null) {
            job(jobId).attrs.remove(attrName);
        } else {
            job(jobId).attrs.put(attrName, value);
        }
    }

    @Override
    public Object getAsyncJobAttr(String jobId, String attrName) {
        AsyncJob job = existingJob(jobId);
        return job == null ? null : job.attrs.get(attrName);
    }

    @Override
    public void putAsyncJobMessage(String jobId, String message) {
        // Messages keep the order in which they were added.
        job(jobId).messages.add(message);
    }

    @Override
    public String[] getAsyncJobMessages(String jobId) {
        AsyncJob job = existingJob(jobId);
        // Null for an unknown job; a known job without messages gives an empty array.
        return job == null ? null : toArray(job.messages);
    }

    @Override
    public void putAsyncJobError(String jobId, String error) {
        job(jobId).errors.add(error);
    }

    @Override
    public String[] getAsyncJobErrors(String jobId) {
        AsyncJob job = existingJob(jobId);
        return job == null ? null : toArray(job.errors);
    }

    @Override
    public void putAsyncJobResult(String jobId, Object result) {
        job(jobId).result = result;
    }

    private static String[] toArray(List<String> list) {
        // Holds the list's lock during the copy, so an add on another thread cannot change the
        // list while it is being copied.
        synchronized (list) {
            return list.toArray(new String[0]);
        }
    }

    // ------------------------------------------------------------------ not used by the site

    @Override
    public boolean isConnected() {
        // Each method in this section throws UnsupportedOperationException at once, whatever its
        // arguments, without touching files, locks or jobs.
        throw unsupported("isConnected");
    }

    @Override
    public ConfigStoreConnection getConfigStoreConnection() {
        throw unsupported("getConfigStoreConnection");
    }

    @Override
    public void invalidateCache() {
        throw unsupported("invalidateCache");
    }

    @Override
    public LockManager getLockManager() {
        throw unsupported("getLockManager");
    }

    @Override
    public void acquireSecurityConfigLock(long timeout) {
        throw unsupported("acquireSecurityConfigLock");
    }

    @Override
    public void releaseSecurityConfigLock() {
        throw unsupported("releaseSecurityConfigLock");
    }

    @Override
    public void acquireServiceLock(String folderName, String serviceName, String serviceType, long timeout) {
        throw unsupported("acquireServiceLock");
    }

    @Override
    public void releaseServiceLock(String folderName, String serviceName, String serviceType) {
        throw unsupported("releaseServiceLock");
    }

    @Override
    public void putServerMachineState(ServerMachineState state) {
        throw unsupported("putServerMachineState");
    }

    @Override
    public List<String> getSuspendedMachinesNamesInNormalizedUpperCase() {
        throw unsupported("getSuspendedMachinesNamesInNormalizedUpperCase");
    }

    @Override
    public ServerMachineState getServerMachineState(String machineName) {
        throw unsupported("getServerMachineState");
    }

    @Override
    public ServerMachineState[] getAllServerMachinesState() {
        throw unsupported("getAllServerMachinesState");
    }

    @Override
    public boolean existsServerMachine(String machineName) {
        // Throws like the rest of this section; whether a machine exists can be told from
        // getServerMachine returning null.
        throw unsupported("existsServerMachine");
    }

    @Override
    public void removeServerMachine(String machineName) {
        throw unsupported("removeServerMachine");
    }

    @Override
    public void removeAllServerMachines() {
        throw unsupported("removeAllServerMachines");
    }

    @Override
    public void removeServerMachineConfig(String machineName) {
        throw unsupported("removeServerMachineConfig");
    }

    @Override
    public void putClusterMachines(String clusterName, Set<String> machineNames) {
        throw unsupported("putClusterMachines");
    }

    @Override
    public Set<String> getClusterMachineNamesAsSet(String clusterName) {
        throw unsupported("getClusterMachineNamesAsSet");
    }

    @Override
    public void removeAllClusters() {
        throw unsupported("removeAllClusters");
    }

    @Override
    public void removeAllMetrics() {
        throw unsupported("removeAllMetrics");
    }

    @Override
    public ServiceCfg getServiceCfg(String folderName, String serviceName, String serviceType) {
        throw unsupported("getServiceCfg");
    }

    @Override
    public Service findServiceIgnoreCase(String folderName, String serviceName, String serviceType) {
        throw unsupported("findServiceIgnoreCase");
    }

    @Override
    public ServiceCfg findServiceCfgIgnoreCase(String folderName, String serviceName, String serviceType) {
        throw unsupported("findServiceCfgIgnoreCase");
    }

    @Override
    public boolean existsService(String folderName, String serviceName, String serviceType) {
        // Throws; whether a service exists can be told from getService returning null.
        throw unsupported("existsService");
    }

    @Override
    public void removeAllServices(String folderName) {
        throw unsupported("removeAllServices");
    }

    @Override
    public Folder getFolder(String folderName) {
        // Throws; folders can be read only through getAllFolders.
        throw unsupported("getFolder");
    }

    @Override
    public Folder findFolderIgnoreCase(String folderName) {
        throw unsupported("findFolderIgnoreCase");
    }

    @Override
    public void removeFolder(String folderName) {
        throw unsupported("removeFolder");
    }

    @Override
    public void removeAllFolders() {
        throw unsupported("removeAllFolders");
    }

    @Override
    public void updateServerDirsEtag() {
        throw unsupported("updateServerDirsEtag");
    }

    @Override
    public long getServerDirsEtag() {
        throw unsupported("getServerDirsEtag");
    }

    @Override
    public ServerDirectory[] getAllServerDirs(ServerDirectoryType type) {
        throw unsupported("getAllServerDirs");
    }

    @Override
    public boolean existsServerDir(String dirName) {
        throw unsupported("existsServerDir");
    }

    @Override
    public boolean existsServerDirType(ServerDirectoryType type) {
        throw unsupported("existsServerDirType");
    }

    @Override
    public void removeServerDir(String dirName) {
        throw unsupported("removeServerDir");
    }

    @Override
    public void removeAllServerDirs() {
        throw unsupported("removeAllServerDirs");
    }

    @Override
    public boolean doBackupServerDirectories() {
        throw unsupported("doBackupServerDirectories");
    }

    @Override
    public Item[] getAllPkgs() {
        throw unsupported("getAllPkgs");
    }

    @Override
    public boolean existsPkg(String itemId) {
        throw unsupported("existsPkg");
    }

    @Override
    public void removePkg(String itemId) {
        throw unsupported("removePkg");
    }

    @Override
    public void removeAllPkgs() {
        throw unsupported("removeAllPkgs");
    }

    @Override
    public long securityConfigLastModified() {
        throw unsupported("securityConfigLastModified");
    }

    @Override
    public void setSecurityConfigLastModified() {
        throw unsupported("setSecurityConfigLastModified");
    }

    @Override
    public void putTokenManagerConfig(TokenManagerConfig config) {
        throw unsupported("putTokenManagerConfig");
    }

    @Override
    public TokenManagerConfig getTokenManagerConfig() {
        throw unsupported("getTokenManagerConfig");
    }

    @Override
    public void putSuperUser(User user) {
        throw unsupported("putSuperUser");
    }

    @Override
    public void removeSuperUser() {
        throw unsupported("removeSuperUser");
    }

    @Override
    public User getSuperUser() {
        throw unsupported("getSuperUser");
    }

    @Override
    public boolean isNotSuperUserOrSiteKey(String username, String password) {
        throw unsupported("isNotSuperUserOrSiteKey");
    }

    @Override
    public boolean validateSuperUser(String username, String password) {
        throw unsupported("validateSuperUser");
    }

    @Override
    public boolean validateSiteCredentials(String username, String password) {
        throw unsupported("validateSiteCredentials");
    }

    @Override
    public void putRolePrivilege(String role, Privilege privilege) {
        throw unsupported("putRolePrivilege");
    }

    @Override
    public Privilege getRolePrivilege(String role) {
        throw unsupported("getRolePrivilege");
    }

    @Override
    public String[] getAllRolesWithPrivilege(Privilege privilege) {
        throw unsupported("getAllRolesWithPrivilege");
    }

    @Override
    public void removeRolePrivilege(String role) {
        throw unsupported("removeRolePrivilege");
    }

    @Override
    public void removeSitePassword() {
        throw unsupported("removeSitePassword");
    }

    @Override
    public void removeSiteKey() {
        throw unsupported("removeSiteKey");
    }

    @Override
    public void putKeys(String publicKey, String privateKey) {
        throw unsupported("putKeys");
    }

    @Override
    public String getPublicKey() {
        throw unsupported("getPublicKey");
    }

    @Override
    public String getPrivateKey() {
        throw unsupported("getPrivateKey");
    }

    @Override
    public String getVersion() {
        throw unsupported("getVersion");
    }

    @Override
    public void putVersion(String version) {
        throw unsupported("putVersion");
    }

    @Override
    public SiteMode getSiteMode() {
        throw unsupported("getSiteMode");
    }

    @Override
    public void setSiteMode(SiteMode mode) {
        throw unsupported("setSiteMode");
    }

    @Override
    public boolean isSiteCreationInProgress() {
        throw unsupported("isSiteCreationInProgress");
    }

    @Override
    public void setSiteCreationInProgress(boolean inProgress) {
        throw unsupported("setSiteCreationInProgress");
    }

    @Override
    public Map<String, Object> getAsyncJobAttrs(String jobId) {
        throw unsupported("getAsyncJobAttrs");
    }

    @Override
    public String[] getAllAsyncJobs() {
        // Throws, even though the jobs of this folder are held in memory.
        throw unsupported("getAllAsyncJobs");
    }

    @Override
    public String getAsyncJobName(String jobId) {
        throw unsupported("getAsyncJobName");
    }

    @Override
    public Object getAsyncJobResult(String jobId) {
        throw unsupported("getAsyncJobResult");
    }

    @Override
    public void removeAsyncJob(String jobId) {
        throw unsupported("removeAsyncJob");
    }

    @Override
    public void removeAllAsyncJobs() {
        throw unsupported("removeAllAsyncJobs");
    }

    @Override
    public void checkConfigStoreVersion(ConfigStoreConnection connection) {
        throw unsupported("checkConfigStoreVersion");
    }

    @Override
    public void updateConfigStoreVersion() {
        throw unsupported("updateConfigStoreVersion");
    }

    @Override
    public boolean doesStorageSchemaExists(ConfigStoreConnection connection) {
        throw unsupported("doesStorageSchemaExists");
    }

    @Override
    public void createStorageSchema(ConfigStoreConnection connection) {
        throw unsupported("createStorageSchema");
    }

    @Override
    public void createAndTestAccessForBaseContainers(ConfigStoreConnection connection) {
        throw unsupported("createAndTestAccessForBaseContainers");
    }

    @Override
    public void deleteStorageSchema() {
        throw unsupported("deleteStorageSchema");
    }

    @Override
    public void connect(ConfigStoreConnection connection) {
        throw unsupported("connect");
    }

    /**
     * Both connect overloads throw.
     */
    @Override
    public void connect(ConfigStoreConnection connection, boolean flag) {
        throw unsupported("connect");
    }

    @Override
    public void validate(ConfigStoreConnection connection) {
        throw unsupported("validate");
    }

    @Override
    public void validateWithoutSiteStamp(ConfigStoreConnection connection) {
        throw unsupported("validateWithoutSiteStamp");
    }

    @Override
    public void cleanup() {
        throw unsupported("cleanup");
    }

    @Override
    public void disconnect() {
        throw unsupported("disconnect");
    }

    @Override
    public void copy(ConfigStore other) {
        throw unsupported("copy");
    }

    @Override
    public void putServiceItemInfo(String folderName, String serviceName, String serviceType, ServiceItemInfo itemInfo,
            boolean flag) {
        throw unsupported("putServiceItemInfo");
    }

    @Override
    public void uploadServiceItemInfoData(String folderName, String serviceName, String serviceType, String path,
            String fileName, InputStream data, boolean flag) {
        throw unsupported("uploadServiceItemInfoData");
    }

    @Override
    public String[] getAllUploadedServiceItemInfoDataPaths(String folderName, String serviceName, String serviceType) {
        throw unsupported("getAllUploadedServiceItemInfoDataPaths");
    }

    @Override
    public void deleteServiceItemInfo(String folderName, String serviceName, String serviceType) {
        throw unsupported("deleteServiceItemInfo");
    }

    @Override
    public ServiceItemInfo getServiceItemInfo(String folderName, String serviceName, String serviceType) {
        throw unsupported("getServiceItemInfo");
    }

    @Override
    public Metadata getServiceMetadata(String folderName, String serviceName, String serviceType) {
        throw unsupported("getServiceMetadata");
    }

    @Override
    public InputStream getServiceLayerMetadata(String folderName, String serviceName, String serviceType, int layerId) {
        throw unsupported("getServiceLayerMetadata");
    }

    @Override
    public ServiceItemInfo.UploadContent getServiceItemInfoUploadedContent(String folderName, String serviceName,
            String serviceType, String path) {
        throw unsupported("getServiceItemInfoUploadedContent");
    }

    @Override
    public void putKmzBackup(String name, String location) {
        throw unsupported("putKmzBackup");
    }

    @Override
    public InputStream getKmzBackup(String name) {
        throw unsupported("getKmzBackup");
    }

    @Override
    public void removeKmzBackup(String name) {
        throw unsupported("removeKmzBackup");
    }

    @Override
    public Dataspace getDataspace() {
        throw unsupported("getDataspace");
    }

    @Override
    public void putDataspace(Dataspace dataspace) {
        throw unsupported("putDataspace");
    }

    @Override
    public void putDataspaceConfig(DataspaceConfig config) {
        throw unsupported("putDataspaceConfig");
    }

    @Override
    public void putDataItem(DataItem item) {
        throw unsupported("putDataItem");
    }

    @Override
    public DataItem getDataItem(String path) {
        throw unsupported("getDataItem");
    }

    @Override
    public DataItem[] getRootDataItems() {
        throw unsupported("getRootDataItems");
    }

    @Override
    public void removeDataItem(String path) {
        throw unsupported("removeDataItem");
    }

    @Override
    public DataItem[] getAllDataItems(String parentPath) {
        throw unsupported("getAllDataItems");
    }

    @Override
    public DataspaceConfig getDataspaceConfig() {
        throw unsupported("getDataspaceConfig");
    }

    @Override
    public void putDataItemManifest(DataItemManifest manifest, String path) {
        throw unsupported("putDataItemManifest");
    }

    @Override
    public DataItemManifest getDataItemManifest(String path) {
        throw unsupported("getDataItemManifest");
    }

    @Override
    public void putDataItemHintsFile(String path, String hints) {
        throw unsupported("putDataItemHintsFile");
    }

    @Override
    public String getDataItemHintsFile(String path) {
        throw unsupported("getDataItemHintsFile");
    }

    @Override
    public void putDataItemManifestStatus(JSONObject status, String path) {
        throw unsupported("putDataItemManifestStatus");
    }

    @Override
    public JSONObject getDataItemManifestStatus(String path) {
        throw unsupported("getDataItemManifestStatus");
    }

    @Override
    public HashSet<String> getTrustedMachinesList() {
        throw unsupported("getTrustedMachinesList");
    }

    @Override
    public void putTrustedMachinesList(HashSet<String> machines) {
        throw unsupported("putTrustedMachinesList");
    }

    @Override
    public void putWebAdaptorConfig(WebAdaptorConfig config) {
        throw unsupported("putWebAdaptorConfig");
    }

    @Override
    public WebAdaptorConfig getWebAdaptorConfig() {
        throw unsupported("getWebAdaptorConfig");
    }

    @Override
    public void removeWebAdaptorConfig() {
        throw unsupported("removeWebAdaptorConfig");
    }

    @Override
    public void putWebAdaptor(WebAdaptor webAdaptor) {
        throw unsupported("putWebAdaptor");
    }

    @Override
    public WebAdaptor getWebAdaptor(String webAdaptorId) {
        throw unsupported("getWebAdaptor");
    }

    @Override
    public WebAdaptor[] getAllWebAdaptors() {
        throw unsupported("getAllWebAdaptors");
    }

    @Override
    public void removeWebAdaptor(String webAdaptorId) {
        throw unsupported("removeWebAdaptor");
    }

    @Override
    public void putRelationalDatastoreType(RelationalDatastoreType type) {
        throw unsupported("putRelationalDatastoreType");
    }

    @Override
    public RelationalDatastoreType getRelationalDatastoreType(String typeName) {
        throw unsupported("getRelationalDatastoreType");
    }

    @Override
    public RelationalDatastoreType[] getAllRelationalDatastoreTypes() {
        throw unsupported("getAllRelationalDatastoreTypes");
    }

    @Override
    public void removeRelationalDatastoreType(String typeName) {
        throw unsupported("removeRelationalDatastoreType");
    }

    @Override
    public void putRelationalDatastoreTypeFile(String fileName, InputStream input) {
        throw unsupported("putRelationalDatastoreTypeFile");
    }

    @Override
    public InputStream getRelationalDatastoreTypeFile(String fileName) {
        throw unsupported("getRelationalDatastoreTypeFile");
    }

    @Override
    public void removeRelationalDatastoreTypeFile(String fileName) {
        throw unsupported("removeRelationalDatastoreTypeFile");
    }

    @Override
    public void putExtensionFile(String fileName, InputStream input) {
        throw unsupported("putExtensionFile");
    }

    @Override
    public InputStream getExtensionFile(String fileName) {
        throw unsupported("getExtensionFile");
    }

    @Override
    public void removeExtensionFile(String fileName) {
        throw unsupported("removeExtensionFile");
    }

    @Override
    public String[] getAllExtensionFilenames() {
        throw unsupported("getAllExtensionFilenames");
    }

    @Override
    public void putServerTypesExtFile(String content) {
        throw unsupported("putServerTypesExtFile");
    }

    @Override
    public String getServerTypesExtFile() {
        throw unsupported("getServerTypesExtFile");
    }

    @Override
    public void putSystemProperties(SystemProperties properties) {
        throw unsupported("putSystemProperties");
    }

    @Override
    public SystemProperties getSystemProperties() {
        throw unsupported("getSystemProperties");
    }

    @Override
    public void activateServiceStartupReports(String machineName, String folderName, String serviceName,
            String serviceType, int maxReports) {
        throw unsupported("activateServiceStartupReports");
    }

    @Override
    public void deactivateServiceStartupReports(String machineName, String folderName, String serviceName,
            String serviceType) {
        throw unsupported("deactivateServiceStartupReports");
    }

    @Override
    public boolean isServiceStartupReportsActive(String machineName, String folderName, String serviceName,
            String serviceType) {
        throw unsupported("isServiceStartupReportsActive");
    }

    @Override
    public int getNumberOfReports(String machineName, String folderName, String serviceName, String serviceType) {
        throw unsupported("getNumberOfReports");
    }

    @Override
    public void putServiceStartupReport(String machineName, String folderName, String serviceName, String serviceType,
            ServiceStartupReport report) {
        throw unsupported("putServiceStartupReport");
    }

    @Override
    public ServiceStartupReport[] getAllServiceStartupReports(String machineName, String folderName,
            String serviceName, String serviceType) {
        throw unsupported("getAllServiceStartupReports");
    }

    @Override
    public void backupKeyStoreAndCertsToConfigStore(ServerMachine machine) {
        throw unsupported("backupKeyStoreAndCertsToConfigStore");
    }

    @Override
    public void syncKeyStoreAndCertsWithConfigStore(String machineName, boolean overwrite) {
        throw unsupported("syncKeyStoreAndCertsWithConfigStore");
    }

    @Override
    public void copyKeyStoreAndCerts(String srcMachineName, String targetMachineName) {
        throw unsupported("copyKeyStoreAndCerts");
    }

    @Override
    public void removeKeyStoreBackup(String machineName) {
        throw unsupported("removeKeyStoreBackup");
    }

    @Override
    public boolean checkIfKeystoreBackupExists(ServerMachine machine) {
        throw unsupported("checkIfKeystoreBackupExists");
    }

    @Override
    public RSACrypto generateRSAkeys() {
        throw unsupported("generateRSAkeys");
    }

    @Override
    public RSACrypto storeRSAkeys(RSACrypto crypto) {
        throw unsupported("storeRSAkeys");
    }

    @Override
    public void removeRSAKeys() {
        throw unsupported("removeRSAKeys");
    }

    @Override
    public RSACrypto getRSACryptoInstance() {
        throw unsupported("getRSACryptoInstance");
    }

    @Override
    public String getServerVersionFromConfigStore() {
        throw unsupported("getServerVersionFromConfigStore");
    }

    @Override
    public String getServerBuildNumberFromConfigStore() {
        throw unsupported("getServerBuildNumberFromConfigStore");
    }

    @Override
    public void putPlatformService(PlatformService service) {
        throw unsupported("putPlatformService");
    }

    @Override
    public PlatformService getPlatformService(String serviceName) {
        throw unsupported("getPlatformService");
    }

    @Override
    public State getPlatformServiceStatus(String serviceName) {
        throw unsupported("getPlatformServiceStatus");
    }

    @Override
    public void putPlatformServiceStatus(PlatformService service, State state) {
        throw unsupported("putPlatformServiceStatus");
    }

    @Override
    public List<PlatformService> getAllPlatformServices() {
        throw unsupported("getAllPlatformServices");
    }

    @Override
    public void removePlatformService(PlatformService service) {
        throw unsupported("removePlatformService");
    }

    @Override
    public byte[] exportKeyStore(String machineName) {
        throw unsupported("exportKeyStore");
    }

    @Override
    @Deprecated
    public InputStream getKeyStore(String machineName) {
        throw unsupported("getKeyStore");
    }

    @Override
    public void putKeyStore(String machineName, InputStream input) {
        throw unsupported("putKeyStore");
    }

    @Override
    @Deprecated
    public void removeKeyStore(String machineName) {
        throw unsupported("removeKeyStore");
    }

    @Override
    @Deprecated
    public InputStream getCertificate(String machineName, String certificateName) {
        throw unsupported("getCertificate");
    }

    @Override
    public void putCertificateORPasswordFile(String machineName, String fileName, InputStream input) {
        throw unsupported("putCertificateORPasswordFile");
    }

    @Override
    public void removeCertificate(String machineName, String certificateName) {
        throw unsupported("removeCertificate");
    }

    @Override
    public boolean copyConfigurationsToLocalCache() {
        throw unsupported("copyConfigurationsToLocalCache");
    }

    @Override
    public boolean deleteConfigurationsFromLocalCache() {
        throw unsupported("deleteConfigurationsFromLocalCache");
    }

    @Override
    public boolean recoverConfigurationStoreFromLocal() {
        throw unsupported("recoverConfigurationStoreFromLocal");
    }

    @Override
    public DeploymentConfig getDeploymentConfig() {
        throw unsupported("getDeploymentConfig");
    }

    @Override
    public void putDeploymentConfig(DeploymentConfig config) {
        throw unsupported("putDeploymentConfig");
    }

    @Override
    public void fixManifestConfigItems(String oldValue, String newValue) {
        throw unsupported("fixManifestConfigItems");
    }

    @Override
    public void putDataStoreConnectionListFile(byte[] content) {
        throw unsupported("putDataStoreConnectionListFile");
    }

    @Override
    public byte[] getDataStoreConnectionListFile() {
        throw unsupported("getDataStoreConnectionListFile");
    }

    @Override
    public void putServerDirsBackupZipForService(String dirName, FQServiceName serviceName, InputStream zip,
            long timestamp) {
        throw unsupported("putServerDirsBackupZipForService");
    }

    @Override
    public InputStream getServerDirsBackupZipForService(String dirName, FQServiceName serviceName) {
        throw unsupported("getServerDirsBackupZipForService");
    }

    @Override
    public void removeServerDirsBackupZipForService(String dirName, FQServiceName serviceName) {
        throw unsupported("removeServerDirsBackupZipForService");
    }

    @Override
    public void removeServerDirsBackupFolder(String dirName, String folderName) {
        throw unsupported("removeServerDirsBackupFolder");
    }

    @Override
    public void removeServerDirBackup(String dirName) {
        throw unsupported("removeServerDirBackup");
    }

    @Override
    public void putServerDirsLastBackedUpTimeStampForService(FQServiceName serviceName, long timestamp) {
        throw unsupported("putServerDirsLastBackedUpTimeStampForService");
    }

    @Override
    public long getServerDirsLastBackedUpTimeStampForService(FQServiceName serviceName) {
        throw unsupported("getServerDirsLastBackedUpTimeStampForService");
    }

    @Override
    public ServiceLifeCycleInfos getServiceLifeCycleInfos(String folderName, String serviceName, String serviceType) {
        throw unsupported("getServiceLifeCycleInfos");
    }

    @Override
    public void putServiceLifeCycleInfos(String folderName, String serviceName, String serviceType,
            ServiceLifeCycleInfos infos) {
        throw unsupported("putServiceLifeCycleInfos");
    }

    @Override
    public BackupRestoreInfo getBackupRestoreInfo() {
        throw unsupported("getBackupRestoreInfo");
    }

    @Override
    public void putBackupRestoreInfo(BackupRestoreInfo info) {
        throw unsupported("putBackupRestoreInfo");
    }

    @Override
    public void putWebHook(Webhook webhook) {
        throw unsupported("putWebHook");
    }

    @Override
    public Webhook getWebHook(String name) {
        throw unsupported("getWebHook");
    }

    @Override
    public List<Webhook> getAllWebHooks() {
        throw unsupported("getAllWebHooks");
    }

    @Override
    public void deleteWebHook(String name) {
        throw unsupported("deleteWebHook");
    }

    @Override
    public void updateServiceProperties(ServiceProperties properties) {
        throw unsupported("updateServiceProperties");
    }

    @Override
    public ServiceProperties getServiceProperties() {
        throw unsupported("getServiceProperties");
    }

    // ------------------------------------------------------------------ files

    private static UnsupportedOperationException unsupported(String method) {
        // The message names the method, as in "FileConfigStore does not support getFolder.".
        return new UnsupportedOperationException("FileConfigStore does not support " + method + ".");
    }

    private static AdminException failure(String what, Exception cause) {
        // Uses the cause's localized message, or its toString when that is null, so an exception
        // without a message still names its class, such as "java.lang.NullPointerException".
        String detail = cause.getLocalizedMessage() == null ? cause.toString() : cause.getLocalizedMessage();
        // Keeps the cause attached and puts the action into one sentence, as in "The configuration
        // store could not read FILE: detail".
        return new AdminException("The configuration store could not " + what + ": " + detail, cause);
    }

    private static void checkName(String name, String what) throws AdminException {
        // Refuses only null. An empty name is allowed and is stored under "@empty" by key().
        if (name == null) {
            throw new AdminException("No " + what + " name given.");
        }
    }

    private static String findIgnoreCase(Set<String> names, String name) {
        // Searches linearly and returns the stored spelling, so the caller acts on the element as
        // it is held. A null name matches nothing, because equalsIgnoreCase(null) is false.
        for (String held : names) {
            if (held.equalsIgnoreCase(name)) {
                return held;
            }
        }
        return null;
    }

    /** The file-name form of a name: URL-encoded; "" and dot-only names get a form of their own. */
    private static String key(String name) {
        // An empty name would otherwise give a file name that is only the suffix, or a child path
        // that points at the parent folder itself.
        if (name.isEmpty()) {
            return EMPTY_NAME_KEY;
        }
        // URLEncoder turns spaces into "+" and every character other than letters, digits, ".",
        // "-", "*" and "_" into %XX of its UTF-8 bytes, so "a/b" becomes "a%2Fb" and a name cannot
        // add path levels. "*" is encoded here separately because Windows file names may not
        // contain it.
        String key = URLEncoder.encode(name, StandardCharsets.UTF_8).replace("*", "%2A");
        // A leading dot becomes "%2E", so "." and ".." cannot name the current or parent folder,
        // and no stored name starts with a dot like write's temporary files do; ".." becomes
        // "%2E.".
        if (key.startsWith(".")) {
            key = "%2E" + key.substring(1);
        }
        return key;
    }

    private static File[] sortedFiles(File dir) {
        // listFiles returns null for a missing folder or one that cannot be listed; both are
        // treated as empty.
        File[] files = dir.listFiles();
        if (files == null) {
            return new File[0];
        }
        // Uses the platform's path order, which ignores case on Windows; callers that need name
        // order sort again.
        Arrays.sort(files);
        return files;
    }

    /** Reads a file into an object. */
    private interface FileReader<T> {
        /**
         * Declared to throw Exception so that parsers and streams can be passed as method
         * references; read wraps whatever they throw.
         */
        T read(File file) throws Exception;
    }

    /** Builds the document element of an XML file. */
    private interface XmlWriter {
        Element toXML(Document doc) throws Exception;
    }

    /** What the reader makes of the file, or null when there is no such file. */
    private static <T> T read(File file, FileReader<T> reader) throws AdminException {
        // A directory with that name also reads as missing.
        if (!file.isFile()) {
            return null;
        }
        try {
            return reader.read(file);
        } catch (Exception e) {
            // Every failure, including a parse error in a damaged file, becomes an AdminException
            // that names the file; the file is left in place.
            throw failure("read " + file, e);
        }
    }

    /** What the reader makes of each file of the folder whose name ends with the suffix, by file name. */
    private static <T> List<T> readAll(File dir, String suffix, FileReader<T> reader) throws AdminException {
        List<T> result = new ArrayList<T>();
        for (File file : sortedFiles(dir)) {
            // Skips files with another suffix, including write's ".tmp" files, and drops files
            // whose reader returns null.
            T object = file.getName().endsWith(suffix) ? read(file, reader) : null;
            if (object != null) {
                result.add(object);
            }
        }
        return result;
    }

    private static Element parse(File file) throws Exception {
        return XMLUtil.parse(file).getDocumentElement();
    }

    private static Object deserialize(File file) throws Exception {
        // try-with-resources closes the stream even when readObject throws, so a bad file is not
        // left open.
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file.toPath()))) {
            return in.readObject();
        }
    }

    private static String text(File file) throws IOException {
        // Reads the whole file and decodes it as UTF-8, the same encoding writeText uses.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static Properties properties(File file) throws IOException {
        Properties props = new Properties();
        // Loads through a UTF-8 Reader. writeProperties writes characters through a Writer and
        // writeText encodes them as UTF-8, so the two sides must change together for non-ASCII
        // values to survive a write and a read.
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            props.load(reader);
        }
        return props;
    }

    /**
     * Writes a file through a temporary file and a move, so a reader never sees half a file. The temporary file's
     * name ends with ".tmp", so no listing by the file's suffix takes it in.
     */
    private static void write(File file, byte[] content) throws AdminException {
        File dir = file.getParentFile();
        // Creates the target's folder when needed; if that fails, the next step fails with an
        // IOException.
        dir.mkdirs();
        File tmp = null;
        try {
            // The temporary file sits in the target's folder, so the move is a rename within one
            // file system. Its name is a dot, the file name, a dash, a random part and ".tmp".
            tmp = File.createTempFile("." + file.getName() + "-", ".tmp", dir);
            Files.write(tmp.toPath(), content);
            try {
                // An atomic move within one folder replaces the target in a single step, so a
                // reader sees either the old content or the new content, never a mix.
                Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                // Where the file system cannot move atomically, a plain replacing move is used.
                // The file is whole once the move ends, but the switch is no longer a single step.
                Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // Cleared only after the move succeeds, so the finally block deletes the temporary
            // file on any failure and never touches the moved file.
            tmp = null;
        } catch (IOException e) {
            // Write errors and move errors alike become an AdminException that names the target
            // file.
            throw failure("write " + file, e);
        } finally {
            if (tmp != null) {
                tmp.delete();
            }
        }
    }

    private static void writeText(File file, String text) throws AdminException {
        // A null text writes an empty file instead of failing.
        write(file, text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
    }

    /** Writes the element the writer builds as the file's XML; {@code what} names the object in an error. */
    private static void writeXml(File file, String what, XmlWriter writer) throws AdminException {
        String xml;
        try {
            // Builds and serializes the whole document in memory before anything is written, so a
            // failing serializer leaves the old file unchanged.
            Document doc = XMLUtil.newDocument();
            doc.appendChild(writer.toXML(doc));
            xml = XMLUtil.toString(doc);
        } catch (Exception e) {
            throw failure("save " + what, e);
        }
        writeText(file, xml);
    }

    private static void writeObject(File file, Object object) throws AdminException {
        // Serializes into memory first for the same reason: an object that cannot be serialized
        // fails the call before the old file is replaced.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // NotSerializableException is an IOException, so it is also reported through failure.
            out.writeObject(object);
        } catch (IOException e) {
            throw failure("write " + file, e);
        }
        write(file, bytes.toByteArray());
    }

    private static void writeProperties(File file, Properties props) throws AdminException {
        StringWriter text = new StringWriter();
        try {
            // Passing a null comment leaves only the timestamp comment line that store always
            // writes before the entries; keys and values are escaped as the Properties format
            // requires.
            props.store(text, null);
        } catch (IOException e) {
            throw failure("write " + file, e);
        }
        writeText(file, text.toString());
    }

    private static void delete(File file) throws AdminException {
        try {
            // A missing file is not an error, so removing something that is absent succeeds.
            Files.deleteIfExists(file.toPath());
        } catch (IOException e) {
            throw failure("delete " + file, e);
        }
    }
}
