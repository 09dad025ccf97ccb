package com.esri.arcgis.discovery.admin.cluster;

public enum ClusterProtocolType {
    TCP, UDP_MULTICAST;
}
