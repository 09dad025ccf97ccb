package com.esri.arcgis.discovery.admin.metric;

import com.esri.arcgis.discovery.json.JSONArray;
import com.esri.arcgis.discovery.json.JSONObject;
import com.esri.arcgis.discovery.util.TimeSpan;

import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The report of a metric: per resource, per metric type and per time slice, the sum of the values of every machine
 * read; and per resource, the life-cycle states read from every machine.
 */
public class MetricReport {

    private final Set<String> resources;
    private final TimeSpan[] slices;
    private final Metric metric;
    private final Map<String, Map<String, SortedMap<TimeSpan, String>>> data =
            new HashMap<String, Map<String, SortedMap<TimeSpan, String>>>();
    private final Map<String, List<Map.Entry<TimeSpan, String>>> lifecycleData =
            new HashMap<String, List<Map.Entry<TimeSpan, String>>>();

    public MetricReport(Set<String> resources, TimeSpan[] slices, Metric metric) {
        this.resources = new TreeSet<String>(resources);
        this.slices = slices;
        this.metric = metric;
    }

    /**
     * Adds the values of one machine (per resource, per metric type, per slice) to those gathered so far.
     */
    public void addMachineData(HashMap<String, HashMap<String, SortedMap<TimeSpan, String>>> machineData) {
        for (Map.Entry<String, HashMap<String, SortedMap<TimeSpan, String>>> resource : machineData.entrySet()) {
            Map<String, SortedMap<TimeSpan, String>> types = data.computeIfAbsent(resource.getKey(),
                    r -> new TreeMap<String, SortedMap<TimeSpan, String>>());
            for (Map.Entry<String, SortedMap<TimeSpan, String>> type : resource.getValue().entrySet()) {
                SortedMap<TimeSpan, String> values = types.computeIfAbsent(type.getKey(),
                        t -> new TreeMap<TimeSpan, String>());
                for (Map.Entry<TimeSpan, String> value : type.getValue().entrySet()) {
                    values.merge(value.getKey(), value.getValue(),
                            (a, b) -> new BigDecimal(a).add(new BigDecimal(b)).toPlainString());
                }
            }
        }
    }

    /**
     * Adds the life-cycle states of one machine (per resource) to those gathered so far.
     */
    public void addMachineLifecycleData(HashMap<String, SortedMap<TimeSpan, String>> machineData) {
        for (Map.Entry<String, SortedMap<TimeSpan, String>> resource : machineData.entrySet()) {
            List<Map.Entry<TimeSpan, String>> states = lifecycleData.computeIfAbsent(resource.getKey(),
                    r -> new ArrayList<Map.Entry<TimeSpan, String>>());
            for (Map.Entry<TimeSpan, String> state : resource.getValue().entrySet()) {
                states.add(new AbstractMap.SimpleEntry<TimeSpan, String>(state));
            }
        }
    }

    /**
     * Orders the life-cycle states of each resource by time.
     */
    public void sort() {
        for (List<Map.Entry<TimeSpan, String>> states : lifecycleData.values()) {
            states.sort(Map.Entry.comparingByKey());
        }
    }

    /**
     * @return the report: {@code reportname}, the start of each slice ({@code time-slices}), per resource and metric
     *         type the value of each slice ({@code report-data}, null where nothing was read) and per resource its
     *         states with their {@code from} and {@code to} times ({@code lifecycle-data})
     */
    public JSONObject toJSON() {
        JSONArray times = new JSONArray();
        for (TimeSpan slice : slices) {
            times.put(slice.getStart());
        }
        JSONArray reportData = new JSONArray();
        JSONArray lifecycle = new JSONArray();
        for (String resource : resources) {
            for (Map.Entry<String, SortedMap<TimeSpan, String>> type
                    : data.getOrDefault(resource, new TreeMap<String, SortedMap<TimeSpan, String>>()).entrySet()) {
                JSONArray values = new JSONArray();
                for (TimeSpan slice : slices) {
                    String value = type.getValue().get(slice);
                    values.put(value == null ? null : new BigDecimal(value));
                }
                reportData.put(new JSONObject().put("resourceURI", resource).put("metric-type", type.getKey())
                        .put("data", values));
            }
            if (lifecycleData.containsKey(resource)) {
                JSONArray states = new JSONArray();
                for (Map.Entry<TimeSpan, String> state : lifecycleData.get(resource)) {
                    states.put(new JSONObject().put("from", state.getKey().getStart())
                            .put("to", state.getKey().getEnd()).put("state", state.getValue()));
                }
                lifecycle.put(new JSONObject().put("resourceURI", resource).put("data", states));
            }
        }
        return new JSONObject().put("reportname", metric.getMetricName()).put("time-slices", times)
                .put("report-data", reportData).put("lifecycle-data", lifecycle);
    }
}
