package com.esri.arcgis.discovery.admin.security;

/** The settings of the token manager. */
public class TokenManagerConfig {
}
