package com.esri.arcgis.discovery.admin.metric;

import com.esri.arcgis.discovery.util.TimeSpan;
import java.util.HashMap;
import java.util.Set;
import java.util.SortedMap;

public class MetricReport {
    public MetricReport(Set<String> arg0, TimeSpan[] arg1, Metric arg2) {  }
    public void addMachineData(HashMap<String,HashMap<String,SortedMap<TimeSpan,String>>> arg0) { throw new UnsupportedOperationException(); }
    public void addMachineLifecycleData(HashMap<String,SortedMap<TimeSpan,String>> arg0) { throw new UnsupportedOperationException(); }
    public void sort() { throw new UnsupportedOperationException(); }
}
