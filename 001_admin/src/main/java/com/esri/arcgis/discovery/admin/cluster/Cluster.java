package com.esri.arcgis.discovery.admin.cluster;

import com.esri.arcgis.discovery.admin.State;
import com.esri.arcgis.discovery.json.JSONArray;
import com.esri.arcgis.discovery.json.JSONObject;
import com.esri.arcgis.discovery.util.StringUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class contains cluster information for a site. The class encapsulates
 * cluster name, protocol, and a set of machines that have joined the cluster.
 * The cluster is characterized by a name, a desired protocol, and a desired
 * state.
 */
public class Cluster {

    public static String CLUSTERS;
    public static String CLUSTER; // tag used to manage json
    public static String DEFAULT_CLUSTER;
    public static String CLUSTER_NAME;
    public static String MACHINE_NAMES;

    // Decodes the key name constants from two encoded blocks of length-prefixed parts.
    static {
        String[] decoded = new String[5];
        int count = 0;
        String encoded = "\u001b=\u001d\u0013\u0011\nF\u000b\u000b\u001b=\u001d\u0013\u0011\nF60\u0005\u0005\u0007\u001b=\u001d\u0013\u0011\nF";
        int encodedLength = encoded.length();
        setState(85);
        char partLength = 8;
        int pos = -1;
        int key = 28;
        boolean secondBlock = false;
        while (true) {
            String part = encoded.substring(++pos, pos + partLength);
            char[] chars = part.toCharArray();
            int idx = 0;
            do {
                int mask;
                switch (idx % 7) {
                    case 0:
                        mask = 100;
                        break;
                    case 1:
                        mask = 77;
                        break;
                    case 2:
                        mask = 116;
                        break;
                    case 3:
                        mask = 124;
                        break;
                    case 4:
                        mask = 121;
                        break;
                    case 5:
                        mask = 115;
                        break;
                    default:
                        mask = 40;
                        break;
                }
                chars[idx] = (char) (chars[idx] ^ (key ^ mask));
            } while (++idx < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += partLength) < encodedLength) {
                partLength = encoded.charAt(pos);
                if (!secondBlock) {
                    key = 28;
                }
                continue;
            }
            if (secondBlock) {
                break;
            }
            encoded = "%\r78):y\u0002\u0004$*(3\u007f\u000c,\u00092158h\u000f\u0009<</";
            encodedLength = encoded.length();
            partLength = 14;
            pos = -1;
            key = 37;
            secondBlock = true;
        }
        CLUSTERS = decoded[0];
        CLUSTER = decoded[2];
        DEFAULT_CLUSTER = decoded[3];
        CLUSTER_NAME = decoded[1];
        MACHINE_NAMES = decoded[4];
    }
    private ClusterInfo clusterInfo = null;
    private Set<String> machines = new HashSet<String>();
    private static int state;

    /**
     * Creates a new instance of the Cluster class and initializes its
     * ClusterInfo member with the specified argument.
     *
     * @param clusterInfo The ClusterInfo that contains information about the
     * cluster such as name, protocol, and desired state.
     */
    public Cluster(ClusterInfo clusterInfo) {
        this.clusterInfo = clusterInfo;
    }

    /**
     * Obtains information about the cluster, such as name, protocol, and
     * desired state.
     *
     * @return The ClusterInfo that contains information about the cluster.
     */
    public ClusterInfo getClusterInfo() {
        return clusterInfo;
    }

    /**
     * Sets information about the cluster, such as name, protocol, and desired
     * state.
     *
     * @param clusterInfo The ClusterInfo that contains information about the
     * cluster.
     */
    public void setClusterInfo(ClusterInfo clusterInfo) {
        this.clusterInfo = clusterInfo;
    }

    /**
     * Returns the cluster protocol.
     *
     * @return The protocol as a ClusterProtocol.
     */
    public ClusterProtocol getProtocol() {
        return clusterInfo.getProtocol();
    }

    /**
     * Returns the configured state of the cluster.
     *
     * @return The configured State of the cluster.
     */
    public State getConfiguredState() {
        return clusterInfo.getConfiguredState();
    }

    /**
     * Returns the cluster name.
     *
     * @return The cluster name as a String.
     */
    public String getClusterName() {
        return clusterInfo.getClusterName();
    }

    /**
     * Returns the machine members of the cluster.
     * <p>
     * NOTE: Each call to this method will create a new array. If you intend on
     * using this method multiple times, first save the array to a local
     * variable and use it multiple times in the local code.
     *
     * @return An array of machine members as Strings.
     */
    public String[] getMachines() {
        return machines.toArray(new String[0]);
    }

    /**
     * Returns the machine members as a set.
     *
     * @return A Set of machine members as Strings.
     */
    public Set<String> getMachinesAsSet() {
        return machines;
    }

    /**
     * Adds a registered machine to the cluster. The machine name will be added
     * used the same case as the passed-in argument.
     *
     * @param machineName The machine name as a String.
     * @throws java.lang.Exception Declared for callers; not thrown here.
     */
    public void addMachine(String machineName) throws Exception {

        machines.add(machineName);
    }

    /**
     * Removes the specified machine from the cluster. The machine name must
     * match the stored name exactly.
     *
     * @param machineName The machine name as a String.
     */
    public void removeMachine(String machineName) {
        machines.remove(machineName);
    }

    /**
     * Adds a set of machine names to the cluster.
     *
     * @param machineNames The machine names as a Set. The machine names should
     * be stored in upper case.
     */
    public void addMachines(Set<String> machineNames) {
        machines.addAll(machineNames);
    }

    /**
     * Returns a boolean that indicates whether the specified machine is in the
     * cluster. Stored machine names are upper-cased before being compared
     * with the argument.
     *
     * @param machineName The machine name as a String.
     * @return A boolean indicating whether the machine is in the cluster.
     * @throws java.lang.Exception If a stored machine name cannot be normalized.
     */
    public boolean hasMachine(String machineName) throws Exception {
        int flag = stateFlag();
        Iterator itr = machines.iterator();
        while (itr.hasNext()) {
            String curr = (String) itr.next();
            curr = StringUtil.normalize(curr, StringUtil.UPPER);
            try {
                if (curr.equals(machineName)) {
                    return true;
                }
            } catch (Exception e) {
                throw passThrough(e);
            }
            if (flag != 0) {
                break;
            }
        }

        return false;
    }

    /**
     * Converts a Cluster instance to a JSONObject.
     *
     * @param cluster A Cluster instance, Use this method to convert this
     * instance to an instance of JSONObject.
     * @return A JSONObject representing this instance.
     */
    public static JSONObject toJSON(Cluster cluster) {
        int flag = stateFlag();
        JSONObject json = ClusterInfo.toJSON(cluster.getClusterInfo());

        // store the machine names
        JSONArray machineNames = new JSONArray();
        String[] allMachineNames = cluster.getMachines();
        for (String currMachineName : allMachineNames) {
                machineNames.put(currMachineName);
                if (flag != 0) {
                    break;
                }
        }
        json.put(MACHINE_NAMES, machineNames);

        return json;
    }

    /**
     * Converts an array of Cluster objects to a JSONObject.
     *
     * @param clusters An array of cluster objects. The JSONObject that is
     * created represents all the cluster objects together in a single object.
     * @return A JSONObject holding the clusters under the CLUSTERS key.
     */
    public static JSONObject toJSON(Cluster[] clusters) {
        JSONArray clustersArray = new JSONArray();
        int currentState = getState();

        for (Cluster cluster : clusters) {
            clustersArray.put(toJSON(cluster));
            if (currentState == 0) {
                break;
            }
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put(CLUSTERS, clustersArray);

        return jsonObject;
    }

    /**
     * Reads a JSON string representation of a Cluster instance.
     *
     * @param jsonString A Java string that represents the cluster
     * configuration.
     * @return A Cluster instance.
     * @throws Exception If the source string cannot be parsed.
     */
    public static Cluster fromJSONString(String jsonString)
            throws Exception {

        ClusterInfo clusterInfo = ClusterInfo.fromJSONString(jsonString);
        int flag = stateFlag();

        JSONObject jsonObject = new JSONObject(jsonString);
        Cluster cluster = new Cluster(clusterInfo);

        // read the machine names
        if (!jsonObject.isNull(MACHINE_NAMES)) {
            JSONArray machineNames = jsonObject.getJSONArray(MACHINE_NAMES);
            
                for (int j = 0; j < machineNames.length(); j++) {
                    String curr = machineNames.getString(j);
                    cluster.addMachine(curr);
                    if (flag != 0) {
                        break;
                    }
                }
            
        }

        return cluster;
    }
    
    public static void setState(int st){
        state=st;
    }
    
    public static int getState(){
        return state;
    }
    
    public static int stateFlag(){
        return (getState()==0)?6:0;
    }
    
    private static Exception passThrough(Exception ex){
        return ex;
    }
}
