package com.esri.arcgis.discovery.util;

/**
 * Argument checks.
 */
public class Args {

    private Args() {
    }

    /**
     * @throws IllegalArgumentException if one of the arguments is null
     */
    public static void checkForNull(Object... args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                throw new IllegalArgumentException("Argument " + (i + 1) + " must not be null.");
            }
        }
    }
}
