package com.esri.arcgis.discovery.util;

public class TimeSpan {
    public TimeSpan(long arg0, long arg1) {  }
    public long size() { throw new UnsupportedOperationException(); }
    public TimeSpan[] splitByMinutes(int arg0) { throw new UnsupportedOperationException(); }
    public boolean overlaps(TimeSpan arg0) { throw new UnsupportedOperationException(); }
}
