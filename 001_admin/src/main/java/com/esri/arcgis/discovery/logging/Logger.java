package com.esri.arcgis.discovery.logging;

public class Logger {
    public void log(Level arg0, LogCode arg1) { throw new UnsupportedOperationException(); }
    public void log(Level arg0, LogCode arg1, Throwable arg2) { throw new UnsupportedOperationException(); }
    public void debug(String arg0) { throw new UnsupportedOperationException(); }
    public void debug(Throwable arg0) { throw new UnsupportedOperationException(); }
    public LogConfig getConfig() { throw new UnsupportedOperationException(); }
    public static void setRequestID(String arg0) { throw new UnsupportedOperationException(); }
    public static void unsetRequestID() { throw new UnsupportedOperationException(); }
}
