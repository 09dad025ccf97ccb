package com.esri.arcgis.discovery.admin.rediscovery.util;

import com.esri.arcgis.discovery.Request;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class Message {
    public Message.MessageType type;
    public Object messageData;
    public CountDownLatch waitTimeoutLatch;
    public AtomicBoolean isMessageActive;
    public Message() {  }
    public static Message buildManagementRequest(String arg0, String arg1, String arg2, ManagementRequest.Resource arg3, ManagementRequest.Event arg4) { throw new UnsupportedOperationException(); }
    public static Message buildManagementResponse(ManagementResponse.ResponseStatus arg0, Object arg1) { throw new UnsupportedOperationException(); }
    public static Message buildServiceRequest(String arg0, Request arg1, Message.MessageType arg2) { throw new UnsupportedOperationException(); }

    public enum MessageType {
        MANAGEMENT_REQUEST, MANAGEMENT_RESPONSE, SERVICE_REQUEST, SERVICE_RESPONSE, CATALOG_REQUEST, CATALOG_RESPONSE, EXCEPTION;
    }
}
