package com.esri.arcgis.discovery.admin.webhooks;

import com.esri.arcgis.discovery.logging.FormattedLogCode;
import com.esri.arcgis.discovery.logging.Level;
import com.esri.arcgis.discovery.logging.Logger;
import com.esri.arcgis.discovery.logging.LoggerFactory;
import com.esri.arcgis.discovery.util.PathFinder;

import java.util.Map;

/**
 * Notifies webhook events. No webhook receivers are configured in this process: a notification is written to the
 * admin log.
 */
public class WebhooksUtil {

    private WebhooksUtil() {
    }

    /**
     * Notifies an event with its data.
     *
     * @param type The category of the event.
     * @param event The event.
     * @param data The data of the event, by name.
     */
    public static void notify(WebhookEventType type, WebhookEvents event, Map<String, Object> data) {
        Logger logger = LoggerFactory.getAdminLogger(PathFinder.getDefaultLogHomeDir(), PathFinder.getEtcDir(false),
                PathFinder.getDefaultStatsDir());
        logger.log(Level.INFO, new FormattedLogCode("WEBHOOK_EVENT", "Webhook event {0} {1}: {2}", type, event, data));
    }
}
