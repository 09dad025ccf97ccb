package com.esri.arcgis.discovery.admin.security;

import java.io.Serializable;

/**
 * The security settings of the site: which protocols the web server answers on (HTTP, HTTPS or both) and whether
 * the server is federated with a portal. A new config has HTTP enabled, SSL disabled and is not federated.
 */
public class SecurityConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean sslEnabled;
    private boolean httpEnabled = true;
    private boolean federated;

    public SecurityConfig() {
    }

    public SecurityConfig(boolean sslEnabled, boolean httpEnabled) {
        this.sslEnabled = sslEnabled;
        this.httpEnabled = httpEnabled;
    }

    public boolean isSslEnabled() {
        return sslEnabled;
    }

    public void setSslEnabled(boolean sslEnabled) {
        this.sslEnabled = sslEnabled;
    }

    public boolean isHttpEnabled() {
        return httpEnabled;
    }

    public void setHttpEnabled(boolean httpEnabled) {
        this.httpEnabled = httpEnabled;
    }

    public boolean isFederated() {
        return federated;
    }

    public void setFederated(boolean federated) {
        this.federated = federated;
    }
}
