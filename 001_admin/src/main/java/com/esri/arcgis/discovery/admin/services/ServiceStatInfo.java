package com.esri.arcgis.discovery.admin.services;

public class ServiceStatInfo {
    public ServiceStatInfo(String arg0, String arg1, String arg2) {  }
    public void setMachineName(String arg0) { throw new UnsupportedOperationException(); }
    public boolean isStatisticsAvailable() { throw new UnsupportedOperationException(); }
    public void setStatisticsAvailable(boolean arg0) { throw new UnsupportedOperationException(); }
    public long getBusy() { throw new UnsupportedOperationException(); }
    public void setBusy(long arg0) { throw new UnsupportedOperationException(); }
    public long getFree() { throw new UnsupportedOperationException(); }
    public void setFree(long arg0) { throw new UnsupportedOperationException(); }
    public void setMax(long arg0) { throw new UnsupportedOperationException(); }
    public void setNotCreated(long arg0) { throw new UnsupportedOperationException(); }
    public void setInitializing(long arg0) { throw new UnsupportedOperationException(); }
    public void setTransactions(long arg0) { throw new UnsupportedOperationException(); }
    public void setTotalBusyTime(long arg0) { throw new UnsupportedOperationException(); }
}
