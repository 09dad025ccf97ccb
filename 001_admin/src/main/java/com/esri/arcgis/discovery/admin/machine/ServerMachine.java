package com.esri.arcgis.discovery.admin.machine;

import com.esri.arcgis.discovery.admin.State;

public class ServerMachine {
    public ServerMachine(String arg0) {  }
    public String getMachineName() { throw new UnsupportedOperationException(); }
    public String getAdminURL() { throw new UnsupportedOperationException(); }
    public void setAdminURL(String arg0) { throw new UnsupportedOperationException(); }
    public State getConfiguredState() { throw new UnsupportedOperationException(); }
    public void setConfiguredState(State arg0) { throw new UnsupportedOperationException(); }
}
