/*
 * Holds one folder's name, fixed at construction, with a description, encryption flag and default
 * flag that can change later. The empty name stands for the root folder, which toString shows as
 * (root).
 */
package com.esri.arcgis.discovery.admin.services;

import java.io.Serializable;

/**
 * A folder of services. The root folder has the empty name.
 */
public class Folder implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The name of the root folder. */
    public static final String ROOT = "";

    /**
     * Final and may be null; toString tests ROOT.equals(name) rather than name.equals(ROOT), so a
     * null name is returned as null instead of throwing.
     */
    private final String name;
    private String description;
    private boolean webEncrypted;
    private boolean isDefault;

    /**
     * Leaves the description null until set; both flags start false.
     */
    public Folder(String name) {
        this.name = name;
    }

    public Folder(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isWebEncrypted() {
        return webEncrypted;
    }

    public void setWebEncrypted(boolean webEncrypted) {
        this.webEncrypted = webEncrypted;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public String toString() {
        return ROOT.equals(name) ? "(root)" : name;
    }
}
