/*
 * A bean for an uploaded item, built empty through the no-argument constructor and then filled by
 * setters. Every field can change at any time.
 */
package com.esri.arcgis.discovery.admin.uploads;

import java.io.Serializable;

/**
 * An uploaded item: id, name, description, upload date (ms since the epoch), its path on the server and whether it
 * was committed.
 */
public class Item implements Serializable {
    private static final long serialVersionUID = 1L;

    private String itemID;
    private String itemName;
    /**
     * Milliseconds since the epoch, as from System.currentTimeMillis(); until it is set it is 0,
     * which reads as the epoch itself.
     */
    private long date;
    private String description;
    /**
     * False until set, so a newly built item counts as not committed.
     */
    private boolean committed;
    private String pathOnServer;

    /**
     * Leaves itemID, itemName, description and pathOnServer null until their setters run.
     */
    public Item() {
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCommitted() {
        return committed;
    }

    public void setCommitted(boolean committed) {
        this.committed = committed;
    }

    public String getPathOnServer() {
        return pathOnServer;
    }

    public void setPathOnServer(String pathOnServer) {
        this.pathOnServer = pathOnServer;
    }
}
