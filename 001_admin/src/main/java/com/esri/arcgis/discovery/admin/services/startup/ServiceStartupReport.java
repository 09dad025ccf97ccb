/*
 * Declares an empty startup report class; it holds no state.
 */
package com.esri.arcgis.discovery.admin.services.startup;

public class ServiceStartupReport {
}
