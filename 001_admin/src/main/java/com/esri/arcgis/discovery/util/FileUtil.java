package com.esri.arcgis.discovery.util;

import java.io.File;
import java.io.InputStream;

/**
 * File helpers.
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * Deletes a file or a folder with everything in it.
     */
    public static void deleteDir(String path) {
        delete(new File(path));
    }

    /**
     * @return the resource beside the class (in its package), or null if there is none
     */
    public static InputStream getFileResourceAsStream(Class<?> owner, String name) {
        return owner.getResourceAsStream(name);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
