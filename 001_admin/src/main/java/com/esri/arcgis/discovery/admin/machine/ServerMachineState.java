package com.esri.arcgis.discovery.admin.machine;

public class ServerMachineState {
}
