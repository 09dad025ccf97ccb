package com.esri.arcgis.discovery.admin.machine;

import com.esri.arcgis.discovery.admin.store.ConfigStore;
import java.util.concurrent.TimeUnit;

public class ServerMachineManager {
    public ConfigStore getConfigStore() { throw new UnsupportedOperationException(); }
    public ServerMachine getServerMachine(String arg0) { throw new UnsupportedOperationException(); }
    public ServerMachine[] getAllServerMachines() { throw new UnsupportedOperationException(); }
    public ServerMachineConfig getServerMachineConfig(String arg0) { throw new UnsupportedOperationException(); }
    public boolean isAdminReachable(ServerMachine arg0) { throw new UnsupportedOperationException(); }
    public void startServerMachine(String arg0, boolean arg1, boolean arg2) { throw new UnsupportedOperationException(); }
    public void startServerMachines(String[] arg0, boolean arg1, long arg2, TimeUnit arg3, boolean arg4) { throw new UnsupportedOperationException(); }
    public void stopServerMachine(String arg0, boolean arg1) { throw new UnsupportedOperationException(); }
    public void stopServerMachines(String[] arg0, boolean arg1, long arg2, TimeUnit arg3) { throw new UnsupportedOperationException(); }
    public void setSynchronizeFlag(boolean arg0, String arg1, String arg2) { throw new UnsupportedOperationException(); }
    public ServerMachine[] filterNonSuspendedMachinesForChangeNotificationAndMarkSuspendedMachinesSyncTrue(String[] arg0, String arg1) { throw new UnsupportedOperationException(); }
    public ServerMachine[] getNonSuspendedMachinesForChangeNotificationAndMarkSuspendedMachinesSyncTrue(String arg0) { throw new UnsupportedOperationException(); }
}
