/*
 * Holds one registered machine as a serializable value: a name fixed at construction, plus an
 * admin URL and a configured state that setters may change later.
 */
package com.esri.arcgis.discovery.admin.machine;

import com.esri.arcgis.discovery.admin.State;

import java.io.Serializable;

/**
 * A machine registered with the site: its name, the URL of its admin API and its configured state.
 */
public class ServerMachine implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String machineName;
    private String adminURL;
    /**
     * Starts as STARTED, which the one-argument constructor keeps, while adminURL stays null until
     * it is set.
     */
    private State configuredState = State.STARTED;

    public ServerMachine(String machineName) {
        this.machineName = machineName;
    }

    /**
     * Takes every field as given, so passing a null state here replaces the STARTED default.
     */
    public ServerMachine(String machineName, String adminURL, State configuredState) {
        this.machineName = machineName;
        this.adminURL = adminURL;
        this.configuredState = configuredState;
    }

    public String getMachineName() {
        return machineName;
    }

    public String getAdminURL() {
        return adminURL;
    }

    public void setAdminURL(String adminURL) {
        this.adminURL = adminURL;
    }

    public State getConfiguredState() {
        return configuredState;
    }

    public void setConfiguredState(State configuredState) {
        this.configuredState = configuredState;
    }

    @Override
    public String toString() {
        return machineName + " (" + adminURL + ", " + configuredState + ")";
    }
}
