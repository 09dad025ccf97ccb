package com.esri.arcgis.discovery.servicelib;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates server contexts in this process and terminates them by name.
 */
public class ServerContextFactory {
    private static final Map<String, ServerContext> contexts = new ConcurrentHashMap<>();

    private ServerContextFactory() {
    }

    /**
     * Creates a context and registers it under its name.
     *
     * @param type          the isolation of the context; every context here runs in this process
     * @param instanceCount the number of instances the engine would pool; a context here hosts each object once
     * @param productCode   the product the context is licensed for
     * @param name          the name under which the context can be terminated
     * @param properties    engine properties of the context (none are used)
     * @return the new context
     */
    public static ServerContext createContext(ServerContextType type, int instanceCount, EsriProductCode productCode,
                                              String name, Object properties) {
        ServerContext context = new ServerContext(name);
        contexts.put(name, context);
        return context;
    }

    /**
     * Terminates the context registered under the name, if any.
     *
     * @param name the context name
     */
    public static void terminateContext(String name) throws AGSException, RemoteException {
        ServerContext context = contexts.get(name);
        if (context != null) {
            context.terminate();
        }
    }

    static void remove(ServerContext context) {
        contexts.remove(context.getName(), context);
    }
}
