/*
 * An empty public class that declares no fields or methods.
 */
package com.esri.arcgis.discovery.admin.dataspace;

public class DataItemManifest {
}
