/*
 * Declares an empty class with no fields or behavior of its own.
 */
package com.esri.arcgis.discovery.admin.system.platformservices;

public class PlatformService {
}
