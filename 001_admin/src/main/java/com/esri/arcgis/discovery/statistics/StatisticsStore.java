package com.esri.arcgis.discovery.statistics;

import com.esri.arcgis.discovery.logging.Logger;
import java.util.List;

public class StatisticsStore {
    public StatisticsStore(String arg0) {  }
    public void setLogger(Logger arg0) { throw new UnsupportedOperationException(); }
    public List<StatisticsReader> getReaders(StatType arg0) { throw new UnsupportedOperationException(); }
}
