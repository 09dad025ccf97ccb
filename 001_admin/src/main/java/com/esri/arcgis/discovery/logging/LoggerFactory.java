package com.esri.arcgis.discovery.logging;

import java.io.File;

/**
 * Gives the loggers of the admin and of the server. Both write under the given log folder and follow the one
 * {@link LogConfig} of the process.
 */
public class LoggerFactory {

    private static final LogConfig config = new LogConfig();

    private LoggerFactory() {
    }

    public static Logger getAdminLogger(String logDir, String etcDir, String statsDir) {
        return new Logger(new File(logDir, "admin.log"), config);
    }

    public static Logger getServerLogger(String logDir, String etcDir, String statsDir) {
        return new Logger(new File(logDir, "server.log"), config);
    }
}
