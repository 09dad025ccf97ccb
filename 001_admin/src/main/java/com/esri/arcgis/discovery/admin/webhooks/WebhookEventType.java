package com.esri.arcgis.discovery.admin.webhooks;

/**
 * Category of a webhook event.
 */
public enum WebhookEventType {
    MACHINES
}
