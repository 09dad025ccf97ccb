package com.esri.arcgis.discovery.admin.cluster;

/**
 * The kind of protocol the machines of a cluster talk over.
 */
public enum ClusterProtocolType {
    TCP, UDP_MULTICAST;
}
