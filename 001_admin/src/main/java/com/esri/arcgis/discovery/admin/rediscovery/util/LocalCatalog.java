package com.esri.arcgis.discovery.admin.rediscovery.util;

import com.esri.arcgis.discovery.Request;
import com.esri.arcgis.discovery.Response;
import com.esri.arcgis.discovery.servicelib.AGSException;
import com.esri.arcgis.discovery.servicelib.AGSUsageTimeoutException;
import com.esri.arcgis.discovery.servicelib.UtilityObject;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.UUID;

/**
 * A Catalog exposed as a utility object.
 */
public class LocalCatalog extends Catalog implements UtilityObject {
	
    //Initializes the catalog with a random id; the props are not used.
    public void init(Map<String, String> props) throws RemoteException, AGSException{
        try {            
        	super.init(UUID.randomUUID().toString());
        } catch (Exception e) {
            throw new AGSException(e);
        }
    }

    public String getID() throws AGSException, RemoteException{
        return super.getCatalogID();
    }

    @Override
    public void shutdown() throws AGSException, RemoteException {
    	super.cleanup();
    }

    //Usage timeouts are passed on as they are; any other exception is
    //wrapped in an AGSException.
    @Override
    public Response handleRequest(Request request) throws RemoteException,
    AGSUsageTimeoutException, AGSException {
        try {
            return super.handleRequest(request);
        } catch (AGSUsageTimeoutException t) {
        	throw t;
        } catch (Exception e) {
            throw new AGSException(e);
        }
    }
}
