package com.esri.arcgis.discovery.admin.cluster;

import java.io.Serializable;

/**
 * The protocol of a cluster: a TCP port, or a UDP multicast address and port. A port of {@value #UNSET} is not set.
 */
public class ClusterProtocol implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The value of a port that is not set. */
    public static final int UNSET = -1;

    private ClusterProtocolType type;
    private int tcpClusterPort = UNSET;
    private String udpMcastAddress;
    private int udpMcastPort = UNSET;

    public ClusterProtocol(ClusterProtocolType type) {
        this.type = type;
    }

    public ClusterProtocolType getType() {
        return type;
    }

    public int getTCPClusterPort() {
        return tcpClusterPort;
    }

    public void setTCPClusterPort(int port) {
        this.tcpClusterPort = port;
    }

    public String getUDPMcastAddress() {
        return udpMcastAddress;
    }

    public void setUDPMcastAddress(String address) {
        this.udpMcastAddress = address;
    }

    public int getUDPMcastPort() {
        return udpMcastPort;
    }

    public void setUDPMcastPort(int port) {
        this.udpMcastPort = port;
    }

    @Override
    public String toString() {
        return type == ClusterProtocolType.UDP_MULTICAST
                ? type + " " + udpMcastAddress + ":" + udpMcastPort
                : type + " " + tcpClusterPort;
    }
}
