package com.esri.arcgis.discovery.statistics;

import java.util.Set;

public class Filter {
    public Set<String> getMachineNames() { throw new UnsupportedOperationException(); }
}
