package com.esri.arcgis.discovery.admin.store;

import com.esri.arcgis.discovery.util.PathFinder;

/**
 * Gives the site's one configuration store: a {@link FileConfigStore} over {@link PathFinder#getConfigStoreDir()},
 * created on first use.
 */
public class ConfigStoreFactory {

    private static final int[] CONTROL_FLAGS = new int[0];

    private static FileConfigStore store;

    private ConfigStoreFactory() {
    }

    public static synchronized ConfigStore getConfigStore() {
        if (store == null) {
            store = new FileConfigStore();
        }
        return store;
    }

    /**
     * The serializer's control flags. The serializer's loops run over all elements while this is not null, so it
     * is never null.
     */
    public static int[] getControlFlags() {
        return CONTROL_FLAGS;
    }
}
