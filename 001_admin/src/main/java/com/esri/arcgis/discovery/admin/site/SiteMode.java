package com.esri.arcgis.discovery.admin.site;

/**
 * Whether the configuration of the site may be changed.
 */
public enum SiteMode {
    EDITABLE, READ_ONLY;
}
