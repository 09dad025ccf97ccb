package com.esri.arcgis.discovery.admin.rediscovery.actors;

public class GPJobExecutorSingleton {
    public static boolean isEnabled() { throw new UnsupportedOperationException(); }
    public static boolean isDisabled() { throw new UnsupportedOperationException(); }
    public static boolean isBlocked() { throw new UnsupportedOperationException(); }
}
