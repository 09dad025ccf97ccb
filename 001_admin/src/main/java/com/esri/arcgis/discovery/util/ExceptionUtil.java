package com.esri.arcgis.discovery.util;

/**
 * Exception helpers.
 */
public class ExceptionUtil {

    private ExceptionUtil() {
    }

    /**
     * @return whether the throwable or one of its causes is an instance of the given class
     */
    public static boolean contains(Throwable t, Class<? extends Throwable> type) {
        for (Throwable cause = t; cause != null; cause = cause.getCause()) {
            if (type.isInstance(cause)) {
                return true;
            }
        }
        return false;
    }
}
