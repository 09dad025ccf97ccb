/*
 * Where a request goes; SERVER_OBJECT is the only target.
 */
package com.esri.arcgis.discovery;

public enum RequestTarget {
    SERVER_OBJECT;
}
