package com.esri.arcgis.discovery.admin.store;

public class ConfigStoreFactory {
    public static ConfigStore getConfigStore() { throw new UnsupportedOperationException(); }
    public static int[] getControlFlags() { throw new UnsupportedOperationException(); }
}
