package com.esri.arcgis.discovery.logging;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes log records, one line each (followed by the stack trace of a throwable), to a log file. Records below the
 * level of the log settings are dropped; debug records are written at {@link Level#FINE}. The request being served
 * by the current thread, if any, is written with each record.
 */
public class Logger {

    private static final ThreadLocal<String> requestID = new ThreadLocal<String>();

    private final File logFile;
    private final LogConfig config;

    Logger(File logFile, LogConfig config) {
        this.logFile = logFile;
        this.config = config;
    }

    public void log(Level level, LogCode code) {
        log(level, code, null);
    }

    public void log(Level level, LogCode code, Throwable t) {
        write(level, code.toString(), t);
    }

    public void debug(String message) {
        write(Level.FINE, message, null);
    }

    public void debug(Throwable t) {
        write(Level.FINE, String.valueOf(t), t);
    }

    /**
     * @return the log settings this logger follows, shared by all loggers of the process
     */
    public LogConfig getConfig() {
        return config;
    }

    public static void setRequestID(String id) {
        requestID.set(id);
    }

    public static void unsetRequestID() {
        requestID.remove();
    }

    private void write(Level level, String message, Throwable t) {
        if (level.compareTo(config.getLogLevel()) < 0) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        String request = requestID.get() == null ? "" : " [" + requestID.get() + "]";
        synchronized (Logger.class) {
            logFile.getParentFile().mkdirs();
            try (PrintWriter out = new PrintWriter(new FileWriter(logFile, true))) {
                out.println(time + " " + level + request + " " + message);
                if (t != null) {
                    t.printStackTrace(out);
                }
            } catch (IOException e) {
                // logging never fails the operation it reports on
            }
        }
    }
}
