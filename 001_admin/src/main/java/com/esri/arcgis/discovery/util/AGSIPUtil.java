package com.esri.arcgis.discovery.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Host name helpers of the server.
 */
public class AGSIPUtil {

    private AGSIPUtil() {
    }

    /**
     * Returns the fully qualified name of the local host, the name under which this machine is registered.
     *
     * @return The canonical host name of the local host.
     * @throws IllegalStateException If the local host name cannot be resolved.
     */
    public static String getFQLocalHost() {
        try {
            return InetAddress.getLocalHost().getCanonicalHostName();
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
    }
}
