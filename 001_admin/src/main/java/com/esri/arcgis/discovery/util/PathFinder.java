package com.esri.arcgis.discovery.util;

import java.io.File;

/**
 * Locates the folders of the server. Every folder lies under one server home: the system property
 * {@value #HOME_PROPERTY}, else the environment variable {@value #HOME_VARIABLE}, else {@code ~/arcgisserver}.
 * Where a method takes a flag, {@code true} creates the folder when it is missing.
 */
public class PathFinder {

    public static final String HOME_PROPERTY = "discovery.server.home";
    public static final String HOME_VARIABLE = "DISCOVERY_SERVER_HOME";

    private PathFinder() {
    }

    public static String getServerHomeDir() {
        String home = System.getProperty(HOME_PROPERTY);
        if (home == null) {
            home = System.getenv(HOME_VARIABLE);
        }
        if (home == null) {
            home = System.getProperty("user.home") + File.separator + "arcgisserver";
        }
        return home;
    }

    public static String getDefaultLogHomeDir() {
        return folder("logs", false);
    }

    public static String getEtcDir(boolean create) {
        return folder("etc", create);
    }

    public static String getDefaultStatsDir() {
        return folder("statistics", false);
    }

    public static String getAutoDeployDir(boolean create) {
        return folder("autodeploy", create);
    }

    public static String getArcGISLibDir(boolean create) {
        return folder("lib", create);
    }

    public static String getWebServerHomeDir(boolean create) {
        return folder("webserver", create);
    }

    public static String getRuntimeDir(boolean create) {
        return folder("runtime", create);
    }

    public static String getConfigStoreDir() {
        return folder("config-store", true);
    }

    private static String folder(String name, boolean create) {
        File dir = new File(getServerHomeDir(), name);
        if (create) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
