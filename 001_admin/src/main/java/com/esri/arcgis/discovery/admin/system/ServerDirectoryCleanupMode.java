package com.esri.arcgis.discovery.admin.system;

/**
 * How old files are removed from a server directory: never, or once they were last modified longer ago than the
 * directory's maximum file age.
 */
public enum ServerDirectoryCleanupMode {
    NONE, TIME_ELAPSED_SINCE_LAST_MODIFIED;
}
