package com.esri.arcgis.discovery.admin.machine;

import java.util.Map;

public class ServerMachineConfig {
    public String getMachineName() { throw new UnsupportedOperationException(); }
    public Map<String,Integer> getAllPorts() { throw new UnsupportedOperationException(); }
}
