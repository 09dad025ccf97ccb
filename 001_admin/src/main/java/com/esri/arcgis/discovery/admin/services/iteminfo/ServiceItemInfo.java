/*
 * Declares an empty class that holds an empty nested UploadContent class.
 */
package com.esri.arcgis.discovery.admin.services.iteminfo;

public class ServiceItemInfo {

    public static class UploadContent {
    }
}
