/*
 * Declares an empty metadata class with no fields or methods.
 */
package com.esri.arcgis.discovery.admin.services.iteminfo;

public class Metadata {
}
