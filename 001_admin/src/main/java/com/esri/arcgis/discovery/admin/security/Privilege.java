package com.esri.arcgis.discovery.admin.security;

/**
 * What a role may do on the site, from least to most.
 */
public enum Privilege {
    ACCESS, PUBLISH, ADMINISTER;
}
