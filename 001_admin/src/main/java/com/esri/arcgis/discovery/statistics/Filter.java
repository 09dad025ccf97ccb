package com.esri.arcgis.discovery.statistics;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Restricts a metric report to the statistics of some machines; with no machine names, every machine counts.
 */
public class Filter {

    private final Set<String> machineNames;

    public Filter(String... machineNames) {
        this.machineNames = new HashSet<String>(Arrays.asList(machineNames));
    }

    public Set<String> getMachineNames() {
        return machineNames;
    }
}
