package com.esri.arcgis.discovery.statistics;

import com.esri.arcgis.discovery.logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The statistics the server writes, under one folder: a sub-folder per machine, named by the machine, holding a
 * text file per statistics type, named by the type in lower case ({@code usage_stat.txt},
 * {@code instance_stat.txt}, {@code lifecycle_stat.txt}). Each line of a file is one sample, in time order, its
 * fields separated by tabs:
 * <ul>
 * <li>usage and instance statistics: {@code timeMillis<TAB>resource<TAB>metricType<TAB>value}, the value a number
 * counted over the sampling interval that ends at that time; a report adds up the samples of one slice, but takes
 * the largest of them for a metric type whose name ends in {@code Max};</li>
 * <li>life-cycle statistics: {@code timeMillis<TAB>resource<TAB>state}, the state the resource entered at that
 * time.</li>
 * </ul>
 */
public class StatisticsStore {

    private final File dir;
    private Logger logger;

    public StatisticsStore(String dir) {
        this.dir = new File(dir);
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    /**
     * @return a reader for each machine that has statistics of the given type
     */
    public List<StatisticsReader> getReaders(StatType type) {
        List<StatisticsReader> readers = new ArrayList<StatisticsReader>();
        File[] machineDirs = dir.listFiles(File::isDirectory);
        if (machineDirs == null) {
            return readers;
        }
        for (File machineDir : machineDirs) {
            File file = new File(machineDir, type.name().toLowerCase(Locale.ROOT) + ".txt");
            if (file.isFile()) {
                readers.add(new StatisticsReader(file, machineDir.getName()));
            }
        }
        if (logger != null) {
            logger.debug("Statistics of type " + type + " found for " + readers.size() + " machine(s) in " + dir);
        }
        return readers;
    }
}
