package com.esri.arcgis.discovery.servicelib;

import com.esri.arcgis.discovery.Request;
import com.esri.arcgis.discovery.Response;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * An object created in a server context by class name: initialized with properties, it answers requests until
 * it is shut down.
 */
public interface UtilityObject {

    /**
     * Initializes the object with the properties it was created with.
     *
     * @param properties the creation properties
     */
    void init(Map<String, String> properties) throws RemoteException, AGSException;

    /**
     * Answers a request.
     *
     * @param request the request
     * @return the response
     */
    Response handleRequest(Request request) throws RemoteException, AGSUsageTimeoutException, AGSException;

    /**
     * Releases what the object holds.
     */
    void shutdown() throws AGSException, RemoteException;
}
