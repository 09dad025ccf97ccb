package com.esri.arcgis.discovery.servicelib;

import com.esri.arcgis.discovery.Request;
import com.esri.arcgis.discovery.Response;
import java.rmi.RemoteException;

public interface UtilityObject {
    Response handleRequest(Request arg0) throws RemoteException, AGSUsageTimeoutException, AGSException;
    void shutdown() throws AGSException, RemoteException;
}
