package com.esri.arcgis.discovery.admin.rediscovery.util;

import com.esri.arcgis.discovery.Request;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Envelope exchanged between the app server and its actors: the kind of message and its payload. A request also
 * carries a latch the actor counts down when it takes the request, and a flag the sender clears when it stops
 * waiting, so that an actor skips a request nobody waits for any more.
 */
public class Message {

    public MessageType type;
    public Object messageData;
    public CountDownLatch waitTimeoutLatch = new CountDownLatch(1);
    public AtomicBoolean isMessageActive = new AtomicBoolean(true);

    public Message() {
    }

    public Message(MessageType type, Object messageData) {
        this.type = type;
        this.messageData = messageData;
    }

    /**
     * Builds a request that manages a service (folder, name and type) or the services manager itself.
     */
    public static Message buildManagementRequest(String folderName, String serviceName, String serviceType,
            ManagementRequest.Resource resource, ManagementRequest.Event event) {
        return new Message(MessageType.MANAGEMENT_REQUEST,
                new ManagementRequest(folderName, serviceName, serviceType, resource, event));
    }

    /**
     * Builds the answer to a management request; {@code response} is its result, if any (statistics as JSON).
     */
    public static Message buildManagementResponse(ManagementResponse.ResponseStatus status, Object response) {
        return new Message(MessageType.MANAGEMENT_RESPONSE, new ManagementResponse(status, response));
    }

    /**
     * Builds a request of the given type (service or catalog request) for the service named {@code fqsn}.
     */
    public static Message buildServiceRequest(String fqsn, Request request, MessageType type) {
        return new Message(type, new ServiceRequest(fqsn, request));
    }

    public enum MessageType {
        MANAGEMENT_REQUEST, MANAGEMENT_RESPONSE, SERVICE_REQUEST, SERVICE_RESPONSE, CATALOG_REQUEST, CATALOG_RESPONSE,
        EXCEPTION
    }
}
