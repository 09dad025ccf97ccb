package com.esri.arcgis.discovery.admin.rediscovery.actors;

import akka.actor.ActorRef;
import akka.actor.UntypedActor;

import com.esri.arcgis.discovery.Request;
import com.esri.arcgis.discovery.admin.rediscovery.service.GISService;
import com.esri.arcgis.discovery.admin.rediscovery.util.ManagementRequest;
import com.esri.arcgis.discovery.admin.rediscovery.util.ManagementResponse;
import com.esri.arcgis.discovery.admin.rediscovery.util.Message;
import com.esri.arcgis.discovery.admin.rediscovery.util.Message.MessageType;
import com.esri.arcgis.discovery.admin.rediscovery.util.ServiceConfigurationWrapper;
import com.esri.arcgis.discovery.admin.rediscovery.util.ServiceRequest;
import com.esri.arcgis.discovery.admin.rediscovery.util.ServiceResponse;
import com.esri.arcgis.discovery.admin.services.Service;
import com.esri.arcgis.discovery.json.JSONObject;
import com.esri.arcgis.discovery.servicelib.type.TypeManager;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hosts one GIS service: an instance of the GISService class that the provider registry names for the service's
 * provider, initialized and started when the actor starts, stopped when the actor stops. Requests run on as many
 * instances as the service's maximum per machine; a request that finds them all busy waits in the actor until one
 * is free. The actor counts down a request's wait latch when it takes the request and skips a request whose
 * sender no longer waits. It answers statistics requests with the instance numbers it keeps.
 */
public class GenericServiceActor extends UntypedActor {

    private final String folderName;
    private final String serviceName;
    private final String serviceType;
    private final Deque<WaitingRequest> waitingRequests = new ArrayDeque<WaitingRequest>();
    private GISService gisService;
    private ExecutorService instances;
    private int max;
    private int busy;
    private long transactions;
    private long totalBusyTime;

    public GenericServiceActor(String folderName, String serviceName, String serviceType) {
        this.folderName = folderName;
        this.serviceName = serviceName;
        this.serviceType = serviceType;
    }

    @Override
    public void preStart() throws Exception {
        Service service = ServiceConfigurationWrapper.getService(folderName, serviceName, serviceType);
        String className = TypeManager.getTypeManager(service.getProvider()).getProviderInfo(service.getProvider())
                .getServiceClassName();
        // The named class must be a GISService (else ClassCastException) with a no-argument
        // constructor. Any failure here fails the actor's start.
        gisService = Class.forName(className).asSubclass(GISService.class).getDeclaredConstructor().newInstance();
        gisService.init(folderName, serviceName, serviceType, service);
        gisService.start();
        max = service.getMaxInstancesPerNode();
        // A max of 0 or less makes newFixedThreadPool throw IllegalArgumentException, after the
        // service has already been started.
        instances = Executors.newFixedThreadPool(max);
    }

    @Override
    public void postStop() throws Exception {
        if (gisService != null) {
            if (instances != null) {
                // shutdownNow interrupts running requests before the service is stopped and
                // uninitialized.
                instances.shutdownNow();
            }
            gisService.stop();
            gisService.uninit();
        }
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof InstanceFreed) {
            // busy and the counters change only on the actor's thread. Pool threads report through
            // InstanceFreed instead of touching them.
            busy--;
            transactions++;
            totalBusyTime += ((InstanceFreed) message).busyTime;
            takeWaitingRequests();
        } else if (message instanceof Message && ((Message) message).type == MessageType.SERVICE_REQUEST) {
            waitingRequests.add(new WaitingRequest((Message) message, getSender()));
            takeWaitingRequests();
        } else if (message instanceof Message && ((Message) message).type == MessageType.MANAGEMENT_REQUEST
                && ((ManagementRequest) ((Message) message).messageData).event == ManagementRequest.Event.STATS) {
            // free is max minus busy: max 4 with 1 busy gives 3.
            JSONObject stats = new JSONObject()
                    .put("max", max)
                    .put("busy", busy)
                    .put("free", max - busy)
                    .put("notCreated", 0)
                    .put("initializing", 0)
                    .put("transactions", transactions)
                    .put("totalBusyTime", totalBusyTime);
            getSender().tell(Message.buildManagementResponse(ManagementResponse.ResponseStatus.SUCCEEDED, stats),
                    getSelf());
        } else {
            unhandled(message);
        }
    }

    // hands waiting requests to free instances
    private void takeWaitingRequests() {
        // When every instance is busy, the rest stay queued until the next InstanceFreed.
        while (busy < max && !waitingRequests.isEmpty()) {
            WaitingRequest next = waitingRequests.poll();
            // An abandoned request is dropped without an answer and takes no instance.
            if (!next.message.isMessageActive.get()) {
                continue;
            }
            // Counted down on taking the request, so the sender's wait timeout covers only the
            // time in the queue.
            next.message.waitTimeoutLatch.countDown();
            busy++;
            Request request = ((ServiceRequest) next.message.messageData).request;
            // Taken on the actor's thread. The task runs on a pool thread, where the actor's
            // getSelf and getSender must not be called.
            ActorRef self = getSelf();
            instances.execute(() -> {
                // busyTime covers only handleRequest, not the time spent waiting.
                long start = System.currentTimeMillis();
                Message reply;
                try {
                    reply = new Message(MessageType.SERVICE_RESPONSE,
                            new ServiceResponse(gisService.handleRequest(request)));
                } catch (Exception e) {
                    // A failing request still frees its instance. The sender gets the exception as
                    // an EXCEPTION message.
                    reply = new Message(MessageType.EXCEPTION, e);
                }
                // the instance is free before the sender gets its answer
                self.tell(new InstanceFreed(System.currentTimeMillis() - start), ActorRef.noSender());
                next.sender.tell(reply, self);
            });
        }
    }

    private static class WaitingRequest {
        final Message message;
        final ActorRef sender;

        WaitingRequest(Message message, ActorRef sender) {
            this.message = message;
            this.sender = sender;
        }
    }

    // tells the actor that an instance finished a request
    private static class InstanceFreed {
        final long busyTime;

        InstanceFreed(long busyTime) {
            this.busyTime = busyTime;
        }
    }
}
