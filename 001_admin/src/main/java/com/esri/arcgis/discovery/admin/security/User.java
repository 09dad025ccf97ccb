package com.esri.arcgis.discovery.admin.security;

import java.io.Serializable;

/**
 * A user of the site, such as the primary site administrator.
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String username;
    private final String password;

    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
