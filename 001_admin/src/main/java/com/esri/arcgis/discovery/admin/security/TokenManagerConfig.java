package com.esri.arcgis.discovery.admin.security;

import java.io.Serializable;

/**
 * The settings of the token manager: the short and long token timeouts in minutes.
 */
public class TokenManagerConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private long shortTokenTimeout = 60;
    private long longTokenTimeout = 1440;

    public long getShortTokenTimeout() {
        return shortTokenTimeout;
    }

    public void setShortTokenTimeout(long minutes) {
        this.shortTokenTimeout = minutes;
    }

    public long getLongTokenTimeout() {
        return longTokenTimeout;
    }

    public void setLongTokenTimeout(long minutes) {
        this.longTokenTimeout = minutes;
    }
}
