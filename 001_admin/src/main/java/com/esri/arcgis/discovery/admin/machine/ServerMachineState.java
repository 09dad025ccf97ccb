package com.esri.arcgis.discovery.admin.machine;

/** The run-time state of a machine as the site last saw it. */
public class ServerMachineState {
}
