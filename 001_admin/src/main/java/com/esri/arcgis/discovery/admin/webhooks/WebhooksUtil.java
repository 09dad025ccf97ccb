package com.esri.arcgis.discovery.admin.webhooks;

import java.util.Map;

public class WebhooksUtil {
    public static void notify(WebhookEventType arg0, WebhookEvents arg1, Map<String,Object> arg2) { throw new UnsupportedOperationException(); }
}
