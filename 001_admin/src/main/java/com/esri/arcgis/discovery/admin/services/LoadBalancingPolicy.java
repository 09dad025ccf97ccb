package com.esri.arcgis.discovery.admin.services;

public enum LoadBalancingPolicy {
    ;
}
