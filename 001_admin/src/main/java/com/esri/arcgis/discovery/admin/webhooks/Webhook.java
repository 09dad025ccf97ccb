/*
 * Declares an empty public class with no fields or methods.
 */
package com.esri.arcgis.discovery.admin.webhooks;

public class Webhook {
}
