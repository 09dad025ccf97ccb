/*
 * Declares an empty class; it carries no connection state or behavior.
 */
package com.esri.arcgis.discovery.admin.store;

public class ConfigStoreConnection {
}
