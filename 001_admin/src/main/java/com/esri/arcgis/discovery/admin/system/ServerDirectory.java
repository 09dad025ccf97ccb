/*
 * Describes one registered directory. The name, path and type are fixed at construction, while the
 * cleanup mode, maximum file age, virtual path and description can change later. A new directory
 * is not cleaned up until its mode is set, and its maximum file age starts at 0.
 */
package com.esri.arcgis.discovery.admin.system;

import java.io.Serializable;

/**
 * A directory registered with the site: name, physical path, type, cleanup mode, maximum file age (minutes), and
 * optionally a virtual path and a description.
 */
public class ServerDirectory implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String directoryPath;
    private final ServerDirectoryType directoryType;
    /**
     * Starts NONE, the mode under which files are never removed, whatever maxFileAge says.
     */
    private ServerDirectoryCleanupMode cleanupMode = ServerDirectoryCleanupMode.NONE;
    /**
     * In minutes. For example, 60 with TIME_ELAPSED_SINCE_LAST_MODIFIED means files last modified
     * more than an hour ago are removed.
     */
    private long maxFileAge;
    private String virtualPath;
    private String description;

    public ServerDirectory(String name, String directoryPath, ServerDirectoryType directoryType) {
        this.name = name;
        this.directoryPath = directoryPath;
        this.directoryType = directoryType;
    }

    public String getName() {
        return name;
    }

    public String getDirectoryPath() {
        return directoryPath;
    }

    public ServerDirectoryType getDirectoryType() {
        return directoryType;
    }

    public ServerDirectoryCleanupMode getCleanupMode() {
        return cleanupMode;
    }

    public void setCleanupMode(ServerDirectoryCleanupMode cleanupMode) {
        this.cleanupMode = cleanupMode;
    }

    public long getMaxFileAge() {
        return maxFileAge;
    }

    public void setMaxFileAge(long maxFileAge) {
        this.maxFileAge = maxFileAge;
    }

    public String getVirtualPath() {
        return virtualPath;
    }

    public void setVirtualPath(String virtualPath) {
        this.virtualPath = virtualPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
