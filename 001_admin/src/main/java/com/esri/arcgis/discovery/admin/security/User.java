package com.esri.arcgis.discovery.admin.security;

/** A user of the site, such as the primary site administrator. */
public class User {
}
