package com.esri.arcgis.discovery.admin.webhooks;

public enum WebhookEventType {
    MACHINES;
}
