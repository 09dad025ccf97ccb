/*
 * Lists the two cluster membership events: machine added and machine removed.
 */
package com.esri.arcgis.discovery.admin.webhooks;

/**
 * Webhook event.
 */
public enum WebhookEvents {
    MACHINE_ADDED_TO_CLUSTER, MACHINE_REMOVED_FROM_CLUSTER
}
