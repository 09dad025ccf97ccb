package com.esri.arcgis.discovery.statistics;

import com.esri.arcgis.discovery.util.TimeSpan;
import java.util.HashMap;
import java.util.Set;
import java.util.SortedMap;

public class StatisticsReader {
    public TimeSpan getTimeSpan() { throw new UnsupportedOperationException(); }
    public String getMachineName() { throw new UnsupportedOperationException(); }
    public HashMap<String,HashMap<String,SortedMap<TimeSpan,String>>> getData(Set<String> arg0, TimeSpan[] arg1) { throw new UnsupportedOperationException(); }
    public HashMap<String,SortedMap<TimeSpan,String>> getLifecycleData(Set<String> arg0) { throw new UnsupportedOperationException(); }
}
