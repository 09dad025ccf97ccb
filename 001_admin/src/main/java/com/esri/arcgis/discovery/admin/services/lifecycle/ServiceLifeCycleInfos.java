/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.esri.arcgis.discovery.admin.services.lifecycle;

public class ServiceLifeCycleInfos {
}
