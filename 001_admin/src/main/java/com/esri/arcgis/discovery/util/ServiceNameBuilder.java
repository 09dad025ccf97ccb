package com.esri.arcgis.discovery.util;

/**
 * Builds fully qualified service names. A service of the root folder (named "" or null) has no folder part.
 */
public class ServiceNameBuilder {

    /**
     * @return {@code folder/name.type}, or {@code name.type} for the root folder
     */
    public static String buildFQServiceName(String folderName, String serviceName, String serviceType) {
        return folderPrefix(folderName) + serviceName + "." + serviceType;
    }

    /**
     * @return the classic form {@code folder/name/type}, or {@code name/type} for the root folder
     */
    public static String buildClassicFQServiceName(String folderName, String serviceName, String serviceType) {
        return folderPrefix(folderName) + serviceName + "/" + serviceType;
    }

    private static String folderPrefix(String folderName) {
        return folderName == null || folderName.isEmpty() ? "" : folderName + "/";
    }
}
