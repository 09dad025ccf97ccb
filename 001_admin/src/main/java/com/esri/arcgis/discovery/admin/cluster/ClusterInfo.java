/*
 * Holds a cluster's name, set once, its configured state and an optional protocol, and converts
 * them to and from JSON. toJSON writes the name, the state and a nested protocol object whose keys
 * depend on the protocol type; fromJSONString parses the text, applies defaults for missing keys
 * and rebuilds the protocol with only the fields of its type. The key constants serve both
 * directions so the two stay in step.
 */
package com.esri.arcgis.discovery.admin.cluster;

import com.esri.arcgis.discovery.admin.State;
import com.esri.arcgis.discovery.json.JSONObject;

import java.io.Serializable;

/**
 * The name, protocol and configured state of a cluster. {@link Cluster} adds the machines.
 */
public class ClusterInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** JSON key of the configured state. */
    public static final String CONFIGURED_STATE = "configuredState";
    /** JSON key of the protocol object. */
    public static final String CLUSTER_PROTOCOL = "clusterProtocol";
    /** JSON keys inside the protocol object. */
    public static final String PROTOCOL_TYPE = "type";
    /**
     * The TCP port key is used only for non-UDP types; the multicast keys only for UDP_MULTICAST.
     */
    public static final String TCP_CLUSTER_PORT = "tcpClusterPort";
    public static final String MULTICAST_ADDRESS = "multicastAddress";
    public static final String MULTICAST_PORT = "multicastPort";

    private final String clusterName;
    /**
     * Defaults to STARTED, which is also what fromJSONString keeps when the JSON has no state.
     */
    private State configuredState = State.STARTED;
    private ClusterProtocol protocol;

    public ClusterInfo(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getClusterName() {
        return clusterName;
    }

    public State getConfiguredState() {
        return configuredState;
    }

    public void setConfiguredState(State configuredState) {
        this.configuredState = configuredState;
    }

    public ClusterProtocol getProtocol() {
        return protocol;
    }

    public void setProtocol(ClusterProtocol protocol) {
        this.protocol = protocol;
    }

    /**
     * {"clusterName": ..., "configuredState": "STARTED", "clusterProtocol": {"type": "TCP", "tcpClusterPort": 4014}}
     * (a UDP multicast protocol has "multicastAddress" and "multicastPort" instead of the TCP port).
     */
    public static JSONObject toJSON(ClusterInfo info) {
        JSONObject json = new JSONObject();
        json.put(Cluster.CLUSTER_NAME, info.getClusterName());
        // A null state is left out, so reading the JSON back yields STARTED, not null.
        if (info.getConfiguredState() != null) {
            json.put(CONFIGURED_STATE, info.getConfiguredState().toString());
        }
        ClusterProtocol protocol = info.getProtocol();
        // A protocol with no type is dropped entirely, ports included.
        if (protocol != null && protocol.getType() != null) {
            JSONObject prot = new JSONObject();
            prot.put(PROTOCOL_TYPE, protocol.getType().toString());
            // Every type other than UDP_MULTICAST writes the TCP port.
            if (protocol.getType() == ClusterProtocolType.UDP_MULTICAST) {
                prot.put(MULTICAST_ADDRESS, protocol.getUDPMcastAddress());
                prot.put(MULTICAST_PORT, protocol.getUDPMcastPort());
            } else {
                prot.put(TCP_CLUSTER_PORT, protocol.getTCPClusterPort());
            }
            json.put(CLUSTER_PROTOCOL, prot);
        }
        return json;
    }

    /**
     * Reads what {@link #toJSON(ClusterInfo)} writes. A missing state is STARTED; a missing port is -1; the protocol
     * type "UDP" is read as UDP_MULTICAST.
     */
    public static ClusterInfo fromJSONString(String jsonString) throws Exception {
        JSONObject json = new JSONObject(jsonString);
        ClusterInfo info = new ClusterInfo(json.isNull(Cluster.CLUSTER_NAME) ? null : json.getString(Cluster.CLUSTER_NAME));
        if (!json.isNull(CONFIGURED_STATE)) {
            // Trimmed and upper-cased first, so " stopped " reads as STOPPED; a name outside State
            // makes valueOf throw IllegalArgumentException.
            info.setConfiguredState(State.valueOf(json.getString(CONFIGURED_STATE).trim().toUpperCase()));
        }
        if (!json.isNull(CLUSTER_PROTOCOL)) {
            JSONObject prot = json.getJSONObject(CLUSTER_PROTOCOL);
            // A protocol object with no type is taken as TCP.
            String typeName = prot.isNull(PROTOCOL_TYPE) ? ClusterProtocolType.TCP.toString()
                    : prot.getString(PROTOCOL_TYPE).trim().toUpperCase();
            // Accepts both the short "UDP" and the written name "UDP_MULTICAST"; e.g. "udp"
            // becomes "UDP" and maps to UDP_MULTICAST, while an unknown name throws from valueOf.
            ClusterProtocolType type = "UDP".equals(typeName) ? ClusterProtocolType.UDP_MULTICAST
                    : ClusterProtocolType.valueOf(typeName);
            ClusterProtocol protocol = new ClusterProtocol(type);
            // Only the keys of the chosen type are read, so a tcpClusterPort under a UDP type is
            // ignored.
            if (type == ClusterProtocolType.UDP_MULTICAST) {
                if (!prot.isNull(MULTICAST_ADDRESS)) {
                    protocol.setUDPMcastAddress(prot.getString(MULTICAST_ADDRESS));
                }
                if (!prot.isNull(MULTICAST_PORT)) {
                    protocol.setUDPMcastPort(prot.getInt(MULTICAST_PORT));
                }
            } else if (!prot.isNull(TCP_CLUSTER_PORT)) {
                protocol.setTCPClusterPort(prot.getInt(TCP_CLUSTER_PORT));
            }
            info.setProtocol(protocol);
        }
        return info;
    }
}
