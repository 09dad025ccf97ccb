package com.esri.arcgis.discovery.servicelib;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A server context in this process: it creates utility objects by class name and ends them when it is terminated.
 */
public class ServerContext {
    private final String name;
    private final List<UtilityObject> utilityObjects = new ArrayList<>();

    ServerContext(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    /**
     * Loads the named class, instantiates it and initializes it with the properties.
     *
     * @param className  the class of the utility object, with a public no-argument constructor
     * @param properties the properties handed to {@link UtilityObject#init(Map)}
     * @return the initialized utility object
     */
    public synchronized UtilityObject createUtilityObject(String className, Map<String, String> properties)
            throws AGSException, RemoteException {
        UtilityObject utilityObject;
        try {
            // Uses the calling thread's context class loader and runs static initializers before
            // construction.
            Class<?> type = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
            utilityObject = (UtilityObject) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AGSException(e);
        }
        // The object is recorded only after init succeeds, so a failed init is never shut down by
        // terminate.
        utilityObject.init(properties);
        utilityObjects.add(utilityObject);
        return utilityObject;
    }

    /**
     * Ends the context: shuts down the utility objects created in it and removes it from the factory. Every object
     * is shut down; the first failure is thrown afterwards.
     */
    public synchronized void terminate() throws AGSException, RemoteException {
        // Removed from the factory first, so this runs even when a shutdown later fails.
        ServerContextFactory.remove(this);
        Exception failure = null;
        for (UtilityObject utilityObject : utilityObjects) {
            try {
                utilityObject.shutdown();
            } catch (AGSException | RemoteException e) {
                // Only the first failure is kept, and later ones are dropped.
                failure = failure == null ? e : failure;
            }
        }
        // Cleared even after failures, so a repeated terminate does not shut the same objects down
        // again.
        utilityObjects.clear();
        if (failure instanceof AGSException) {
            throw (AGSException) failure;
        } else if (failure != null) {
            throw (RemoteException) failure;
        }
    }
}
