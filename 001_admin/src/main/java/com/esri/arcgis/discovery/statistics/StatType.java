/*
 * The three kinds of statistics; each name, lower-cased, names a statistics file.
 */
package com.esri.arcgis.discovery.statistics;

public enum StatType {
    USAGE_STAT, INSTANCE_STAT, LIFECYCLE_STAT;
}
