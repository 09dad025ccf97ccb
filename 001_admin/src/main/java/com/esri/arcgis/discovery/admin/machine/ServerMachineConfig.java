package com.esri.arcgis.discovery.admin.machine;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The configuration of a machine: its name and the ports it uses, each under a name.
 */
public class ServerMachineConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String machineName;
    private final Map<String, Integer> ports = new LinkedHashMap<String, Integer>();

    public ServerMachineConfig(String machineName) {
        this.machineName = machineName;
    }

    public ServerMachineConfig(String machineName, Map<String, Integer> ports) {
        this.machineName = machineName;
        if (ports != null) {
            this.ports.putAll(ports);
        }
    }

    public String getMachineName() {
        return machineName;
    }

    /** The ports by name, in the order they were set (a copy). */
    public Map<String, Integer> getAllPorts() {
        return new LinkedHashMap<String, Integer>(ports);
    }

    public void setPort(String name, int port) {
        ports.put(name, port);
    }

    @Override
    public String toString() {
        return machineName + " " + ports;
    }
}
