package com.esri.arcgis.discovery.statistics;

import com.esri.arcgis.discovery.util.TimeSpan;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Reads the statistics file of one machine and one statistics type (its line format is described by
 * {@link StatisticsStore}).
 */
public class StatisticsReader {

    private final File file;
    private final String machineName;

    StatisticsReader(File file, String machineName) {
        this.file = file;
        this.machineName = machineName;
    }

    public String getMachineName() {
        return machineName;
    }

    /**
     * @return the span from the first to the last sample of the file (an empty span if it has none)
     */
    public TimeSpan getTimeSpan() throws IOException {
        long first = Long.MAX_VALUE;
        long last = Long.MIN_VALUE;
        for (String[] fields : readLines()) {
            long time = Long.parseLong(fields[0]);
            first = Math.min(first, time);
            last = Math.max(last, time);
        }
        return first > last ? new TimeSpan(0, 0) : new TimeSpan(first, last + 1);
    }

    /**
     * Sums the values of the given resources per resource, per metric type and per slice (a type ending in
     * {@code Max} takes the largest instead); samples outside every slice are left out.
     */
    public HashMap<String, HashMap<String, SortedMap<TimeSpan, String>>> getData(Set<String> resources,
            TimeSpan[] slices) throws IOException {
        HashMap<String, HashMap<String, SortedMap<TimeSpan, String>>> data =
                new HashMap<String, HashMap<String, SortedMap<TimeSpan, String>>>();
        for (String[] fields : readLines()) {
            if (!resources.contains(fields[1])) {
                continue;
            }
            long time = Long.parseLong(fields[0]);
            for (TimeSpan slice : slices) {
                if (slice.overlaps(new TimeSpan(time, time + 1))) {
                    data.computeIfAbsent(fields[1], r -> new HashMap<String, SortedMap<TimeSpan, String>>())
                            .computeIfAbsent(fields[2], t -> new TreeMap<TimeSpan, String>())
                            .merge(slice, fields[3],
                                    fields[2].endsWith("Max") ? StatisticsReader::max : StatisticsReader::add);
                    break;
                }
            }
        }
        return data;
    }

    /**
     * @return per given resource, the spans of its states: each state holds from its line until the resource's
     *         next line, the last one until now
     */
    public HashMap<String, SortedMap<TimeSpan, String>> getLifecycleData(Set<String> resources)
            throws IOException {
        HashMap<String, SortedMap<TimeSpan, String>> data = new HashMap<String, SortedMap<TimeSpan, String>>();
        HashMap<String, String[]> open = new HashMap<String, String[]>();
        for (String[] fields : readLines()) {
            if (resources.contains(fields[1])) {
                String[] previous = open.put(fields[1], fields);
                if (previous != null) {
                    putState(data, previous, Long.parseLong(fields[0]));
                }
            }
        }
        long now = System.currentTimeMillis();
        for (String[] fields : open.values()) {
            putState(data, fields, now);
        }
        return data;
    }

    private static void putState(HashMap<String, SortedMap<TimeSpan, String>> data, String[] fields, long end) {
        data.computeIfAbsent(fields[1], r -> new TreeMap<TimeSpan, String>())
                .put(new TimeSpan(Long.parseLong(fields[0]), end), fields[2]);
    }

    /**
     * @return the sum of two numbers written as text
     */
    private static String add(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b)).toPlainString();
    }

    /**
     * @return the larger of two numbers written as text
     */
    private static String max(String a, String b) {
        return new BigDecimal(a).max(new BigDecimal(b)).toPlainString();
    }

    private List<String[]> readLines() throws IOException {
        List<String[]> lines = new ArrayList<String[]>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty()) {
                lines.add(line.split("\t"));
            }
        }
        return lines;
    }
}
