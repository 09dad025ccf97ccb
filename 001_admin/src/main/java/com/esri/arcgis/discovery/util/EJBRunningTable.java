package com.esri.arcgis.discovery.util;

import java.io.File;

/**
 * The table of running EJB service containers, kept as a file in the server's runtime folder.
 */
public class EJBRunningTable {

    static final String TABLE_FILE = "ejbrunningtable";

    /**
     * Clears the table: deletes its file in the given runtime folder, if there is one.
     */
    public static void clean(String runtimeDir) {
        new File(runtimeDir, TABLE_FILE).delete();
    }
}
