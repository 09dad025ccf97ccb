package com.esri.arcgis.discovery.admin.machine;

import java.io.Serializable;

/**
 * The run-time state of a machine as the site last saw it.
 */
public class ServerMachineState implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String machineName;
    private boolean suspended;
    private long lastHeartbeat;

    public ServerMachineState(String machineName) {
        this.machineName = machineName;
    }

    public String getMachineName() {
        return machineName;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public long getLastHeartbeat() {
        return lastHeartbeat;
    }

    public void setLastHeartbeat(long lastHeartbeat) {
        this.lastHeartbeat = lastHeartbeat;
    }
}
