package com.esri.arcgis.discovery.admin.services;

/**
 * How the requests of a service are spread over the machines of its cluster.
 */
public enum LoadBalancingPolicy {
    ROUND_ROBIN, FAIL_OVER;
}
