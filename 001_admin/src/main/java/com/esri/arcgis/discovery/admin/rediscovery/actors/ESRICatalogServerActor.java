/*
 * Runs a local catalog inside an Akka actor. preStart builds and initializes the catalog once; the
 * catalog field is set only if that succeeds, and otherwise the error is kept. onReceive answers
 * each catalog request to its sender with either a CATALOG_RESPONSE or an EXCEPTION message.
 * postStop shuts the catalog down.
 */
package com.esri.arcgis.discovery.admin.rediscovery.actors;

import akka.actor.UntypedActor;

import com.esri.arcgis.discovery.admin.rediscovery.util.LocalCatalog;
import com.esri.arcgis.discovery.admin.rediscovery.util.Message;
import com.esri.arcgis.discovery.admin.rediscovery.util.Message.MessageType;
import com.esri.arcgis.discovery.admin.rediscovery.util.ServiceRequest;
import com.esri.arcgis.discovery.admin.rediscovery.util.ServiceResponse;
import com.esri.arcgis.discovery.logging.Logger;
import com.esri.arcgis.discovery.logging.LoggerFactory;
import com.esri.arcgis.discovery.util.PathFinder;

import java.util.HashMap;

/**
 * Hosts the catalog of the services: answers catalog requests with the catalog's response, or with the exception
 * the catalog raised (or raised when it started).
 */
public class ESRICatalogServerActor extends UntypedActor {

    private static final Logger logger = LoggerFactory.getServerLogger(PathFinder.getDefaultLogHomeDir(),
            PathFinder.getEtcDir(false), PathFinder.getDefaultStatsDir());

    private LocalCatalog catalog;
    private Exception startupError;

    @Override
    public void preStart() {
        try {
            LocalCatalog localCatalog = new LocalCatalog();
            localCatalog.init(new HashMap<String, String>());
            // Assigned only after init returns, so a catalog whose init failed is never served or
            // shut down.
            catalog = localCatalog;
        } catch (Exception e) {
            logger.debug(e);
            // Kept, not rethrown, so the actor still starts and each later request gets this error
            // back.
            startupError = e;
        }
    }

    @Override
    public void postStop() throws Exception {
        if (catalog != null) {
            catalog.shutdown();
        }
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof Message && ((Message) message).type == MessageType.CATALOG_REQUEST) {
            Message reply;
            try {
                // A null catalog means startup failed, and rethrowing the stored error hands it to
                // the catch below.
                if (catalog == null) {
                    throw startupError;
                }
                reply = new Message(MessageType.CATALOG_RESPONSE, new ServiceResponse(
                        catalog.handleRequest(((ServiceRequest) ((Message) message).messageData).request)));
            } catch (Exception e) {
                // Also catches a payload that is not a ServiceRequest, so the sender gets an
                // EXCEPTION reply instead of none.
                reply = new Message(MessageType.EXCEPTION, e);
            }
            getSender().tell(reply, getSelf());
        } else {
            unhandled(message);
        }
    }
}
