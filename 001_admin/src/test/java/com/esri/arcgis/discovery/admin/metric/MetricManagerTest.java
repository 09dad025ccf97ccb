/*
 * Tests MetricManager reports built from statistics files written straight into the default
 * statistics directory for this machine and a second machine name. It also covers metric add,
 * update and delete, metric locking, and the statistics settings. The helpers write tab-separated
 * samples timed from the current minute, each landing in the middle of a known slice of the last
 * hour. Reports are read as JSON and compared slice by slice. The files are only appended to, so
 * tests that compare values use distinct resource names to keep their samples apart.
 */
package com.esri.arcgis.discovery.admin.metric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.esri.arcgis.discovery.admin.AdminException;
import com.esri.arcgis.discovery.admin.TestSite;
import com.esri.arcgis.discovery.admin.store.ConfigStore;
import com.esri.arcgis.discovery.json.JSONArray;
import com.esri.arcgis.discovery.json.JSONObject;
import com.esri.arcgis.discovery.statistics.Filter;
import com.esri.arcgis.discovery.statistics.StatConfig;
import com.esri.arcgis.discovery.statistics.StatType;
import com.esri.arcgis.discovery.util.PathFinder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

public class MetricManagerTest {

    /**
     * A second machine whose statistics exist only as files; these tests never register it in the
     * site.
     */
    private static final String OTHER = "other.example.com";
    private static final long HOUR = 3600000;
    private static String local;
    private static MetricManager manager;

    @BeforeClass
    public static void openSite() throws Exception {
        TestSite.open();
        local = TestSite.localMachine();
        manager = MetricManager.getInstance();
    }

    /** Statistics of two machines for the last hour: summed per 5-minute slice, or one machine's with a filter. */
    @Test
    public void reportsTheLastHourOfTwoMachines() throws Exception {
        // The sample two hours back lies outside the last hour and is ignored. C.MapServer is not
        // in the metric's resources.
        write(local, StatType.USAGE_STAT, sample(-2 * HOUR, "services/A.MapServer", "RequestCount", "100"),
                sample(slice(0, 5), "services/A.MapServer", "RequestCount", "1"),
                sample(slice(0, 5) + 1000, "services/A.MapServer", "RequestCount", "2"),
                sample(slice(11, 5), "services/A.MapServer", "RequestCount", "4"),
                sample(slice(5, 5), "services/B.MapServer", "RequestsFailed", "1"),
                sample(slice(5, 5), "services/C.MapServer", "RequestCount", "7"));
        write(OTHER, StatType.USAGE_STAT, sample(slice(0, 5), "services/A.MapServer", "RequestCount", "10"),
                sample(slice(6, 5), "services/A.MapServer", "RequestCount", "5"));
        Metric metric = metric("m", "LAST_HOUR", "services/A.MapServer", "services/B.MapServer", "RequestCount",
                "RequestsFailed");

        JSONObject report = manager.getMetricReport(metric, new Filter()).toJSON();
        assertEquals(12, report.getJSONArray("time-slices").length());
        // Slice 0 sums 1+2 from this machine and 10 from OTHER into 13; slice 6 holds OTHER's 5
        // and slice 11 this machine's 4. Resource and type pairs without samples, such as A with
        // RequestsFailed, get no entry, hence two entries below.
        assertEquals("[13,null,null,null,null,null,5,null,null,null,null,4]",
                values(report, "services/A.MapServer", "RequestCount"));
        assertEquals("[null,null,null,null,null,1,null,null,null,null,null,null]",
                values(report, "services/B.MapServer", "RequestsFailed"));
        assertEquals(2, report.getJSONArray("report-data").length());

        // Filtering on this machine drops OTHER's samples, leaving 1+2 = 3 and 4.
        report = manager.getMetricReport(metric, new Filter(local)).toJSON();
        assertEquals("[3,null,null,null,null,null,null,null,null,null,null,4]",
                values(report, "services/A.MapServer", "RequestCount"));

        metric.setSince("LAST_CENTURY");
        try {
            manager.getMetricReport(metric, new Filter());
            fail();
        } catch (AdminException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("The metric 'm' has an unknown 'since' value."));
        }
    }

    @Test
    public void slicesByAggregationIntervalCustomRangeAndTotals() throws Exception {
        write(local, StatType.USAGE_STAT, sample(slice(0, 20), "services/S.MapServer", "RequestCount", "1"),
                sample(slice(1, 20), "services/S.MapServer", "RequestCount", "2"),
                sample(slice(2, 20), "services/S.MapServer", "RequestCount", "3.5"));
        Metric metric = metric("s", "LAST_HOUR", "services/S.MapServer", "RequestCount");
        // Twenty-minute intervals split the hour into three slices, each holding one of the
        // samples above.
        metric.setAggregationInterval(20);
        JSONObject report = manager.getMetricReport(metric, new Filter()).toJSON();
        assertEquals("[1,2,3.5]", values(report, "services/S.MapServer", "RequestCount"));

        // RequestTotals yields one slice with the sum over the whole range, 1+2+3.5 = 6.5,
        // reported under RequestCount.
        metric = metric("t", "LAST_HOUR", "services/S.MapServer", "RequestTotals");
        report = manager.getMetricReport(metric, new Filter()).toJSON();
        assertEquals(1, report.getJSONArray("time-slices").length());
        assertEquals("[6.5]", values(report, "services/S.MapServer", "RequestCount"));

        // a custom range of 100 minutes is sliced by 30 minutes, the last slice cut at the range's end
        long from = slice(0, 60) - 5 * HOUR;
        write(OTHER, StatType.USAGE_STAT, sample(from + 95 * 60000, "services/S.MapServer", "RequestCount", "8"),
                sample(from + 105 * 60000, "services/S.MapServer", "RequestCount", "50"));
        metric = metric("c", "CUSTOM", "services/S.MapServer", "RequestCount");
        metric.setDateRange(from, from + 100 * 60000);
        report = manager.getMetricReport(metric, new Filter()).toJSON();
        assertEquals("[" + from + "," + (from + 1800000) + "," + (from + 3600000) + "," + (from + 5400000) + "]",
                report.getJSONArray("time-slices").toString());
        assertEquals("[null,null,null,8]", values(report, "services/S.MapServer", "RequestCount"));
    }

    /**
     * Instance types read the instance statistics only; usage statistics are read for usage types alone. A slice
     * holds the largest sample of a Max type.
     */
    @Test
    public void readsInstanceStatisticsForInstanceTypes() throws Exception {
        // ServiceActiveInstances adds up across machines, 2+1 = 3, while
        // ServiceRunningInstancesMax keeps the larger of 2 and 3. The usage file's 9 is never
        // read.
        write(local, StatType.INSTANCE_STAT,
                sample(slice(3, 5), "services/I.MapServer", "ServiceActiveInstances", "2"),
                sample(slice(3, 5), "services/I.MapServer", "ServiceRunningInstancesMax", "2"),
                sample(slice(3, 5) + 1000, "services/I.MapServer", "ServiceRunningInstancesMax", "3"));
        write(OTHER, StatType.INSTANCE_STAT,
                sample(slice(3, 5), "services/I.MapServer", "ServiceActiveInstances", "1"));
        write(local, StatType.USAGE_STAT, sample(slice(3, 5), "services/I.MapServer", "RequestCount", "9"));
        JSONObject report = manager.getMetricReport(
                metric("i", "LAST_HOUR", "services/I.MapServer", "ServiceActiveInstances"), new Filter()).toJSON();
        assertEquals("[null,null,null,3,null,null,null,null,null,null,null,null]",
                values(report, "services/I.MapServer", "ServiceActiveInstances"));
        assertEquals("[null,null,null,3,null,null,null,null,null,null,null,null]",
                values(report, "services/I.MapServer", "ServiceRunningInstancesMax"));
        // The report also carries ServiceRunningInstancesMax from the instance file, though the
        // query names only ServiceActiveInstances.
        assertEquals(2, report.getJSONArray("report-data").length());
    }

    @Test
    public void gathersLifecycleStatesOfServicesAndServers() throws Exception {
        long t = slice(0, 5);
        // Lifecycle lines have three tab-separated fields: time, resource and state, with no
        // value.
        write(local, StatType.LIFECYCLE_STAT, t + "\tservices/L.MapServer\tSTARTED",
                (t + 2000) + "\tservices/L.MapServer\tSTOPPED", t + "\tserver/" + local + "\tSTARTED");
        write(OTHER, StatType.LIFECYCLE_STAT, (t + 1000) + "\tservices/L.MapServer\tSTARTED");
        Metric metric = metric("l", "LAST_HOUR", "services/L.MapServer", "ServiceUptime");
        // Sets the resources directly so the query names the server resource beside the service.
        metric.getMetricQueries()[0].resources = new String[] { "services/L.MapServer", "server/" + local };
        JSONArray lifecycle = manager.getMetricReport(metric, new Filter()).toJSON().getJSONArray("lifecycle-data");
        // Only one lifecycle entry comes back. Its three states merge both machines: this
        // machine's STARTED ends at t+2000, OTHER's begins at t+1000, and the last is STOPPED.
        assertEquals(1, lifecycle.length());
        JSONArray states = ((JSONObject) lifecycle.get(0)).getJSONArray("data");
        assertEquals(3, states.length());
        assertEquals(t + 2000, ((JSONObject) states.get(0)).getLong("to"));
        assertEquals(t + 1000, ((JSONObject) states.get(1)).getLong("from"));
        assertEquals("STOPPED", ((JSONObject) states.get(2)).getString("state"));

        lifecycle = manager.getMetricReport(metric("u", "LAST_HOUR", "server/" + local, "ServerUptime"),
                new Filter()).toJSON().getJSONArray("lifecycle-data");
        assertEquals("server/" + local, ((JSONObject) lifecycle.get(0)).getString("resourceURI"));

        // ServerUptime must stand alone in a query; pairing it with RequestCount is refused.
        metric.getMetricQueries()[0].metrictypes = new String[] { "ServerUptime", "RequestCount" };
        try {
            manager.getMetricReport(metric, new Filter());
            fail();
        } catch (AdminException e) {
            assertTrue(e.getMessage().contains(
                    "The metric type ServerUptime cannot be combined with other metric types."));
        }
    }

    @Test
    public void addsUpdatesAndDeletesMetrics() throws Exception {
        manager.addMetric(metric("crud", "LAST_DAY", "services/A.MapServer", "RequestCount"));
        try {
            // A second add under an existing name is rejected, and the first definition stays
            // stored.
            manager.addMetric(metric("crud", "LAST_WEEK", "services/A.MapServer", "RequestCount"));
            fail();
        } catch (AdminException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("The metric 'crud' already exists."));
        }
        Metric stored = manager.getMetric("crud");
        assertEquals("LAST_DAY", stored.getSince());
        assertEquals("services/A.MapServer", stored.getMetricQueries()[0].resources[0]);

        // The update replaces the stored definition rather than adding one, so the count stays at
        // 1.
        manager.updateMetric(stored, metric("crud", "LAST_MONTH", "services/B.MapServer", "RequestCount"));
        assertEquals("LAST_MONTH", manager.getMetric("crud").getSince());
        assertEquals(1, manager.getAllMetrics().length);
        try {
            manager.updateMetric(metric("none", "LAST_DAY"), metric("none", "LAST_DAY"));
            fail();
        } catch (AdminException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("The metric 'none' does not exist."));
        }

        manager.deleteMetric("crud");
        assertNull(manager.getMetric("crud"));
        assertEquals(0, manager.getAllMetrics().length);
    }

    /** An edit holds the lock of the metric it edits, also when it gives the metric a new name. */
    @Test
    public void editingAMetricWaitsForTheLockOfTheEditedMetric() throws Exception {
        manager.addMetric(metric("held", "LAST_DAY", "services/A.MapServer", "RequestCount"));
        ConfigStore store = TestSite.open().getConfigStore();
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        // Holds the store's metric lock on "held" until done is counted down; the finally block
        // releases it even if waiting fails.
        Thread holder = new Thread(() -> {
            try {
                store.acquireMetricLock("held", 1000);
                held.countDown();
                done.await(10, TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                store.releaseMetricLock("held");
            }
        });
        holder.start();
        assertTrue(held.await(10, TimeUnit.SECONDS));
        // Renames "held" to "renamed"; the edit must wait on the lock of "held", not "renamed".
        CompletableFuture<Void> edit = CompletableFuture.runAsync(() -> {
            try {
                manager.updateMetric(manager.getMetric("held"), metric("renamed", "LAST_WEEK"));
            } catch (AdminException e) {
                throw new RuntimeException(e);
            }
        });
        // 300 ms gives an unblocked edit time to finish, so an edit still not done must be waiting
        // on the lock.
        Thread.sleep(300);
        assertFalse("the edit did not wait for the lock of the metric it edits", edit.isDone());
        done.countDown();
        // Once the holder lets go, the edit must complete within 10 s; get rethrows any failure
        // from the edit.
        edit.get(10, TimeUnit.SECONDS);
        assertEquals("LAST_WEEK", manager.getMetric("renamed").getSince());
        manager.deleteMetric("held");
        manager.deleteMetric("renamed");
    }

    /** Default settings, then stored and applied ones; a sampling interval above the aggregation one wins. */
    @Test
    public void updatesStatConfig() throws Exception {
        StatConfig config = manager.getStatConfig();
        assertEquals(PathFinder.getDefaultStatsDir(), config.getStatisticsDir());
        assertEquals(StatConfig.DEFAULT_SAMPLING_INTERVAL, config.getSamplingInterval());
        try {
            // A 10-minute sampling interval is above the 5-minute aggregation, so the last hour
            // gets 60/10 = 6 slices instead of 12.
            manager.updateStatConfig(new StatConfig(PathFinder.getDefaultStatsDir(), 10));
            assertEquals(10, manager.getStatConfig().getSamplingInterval());
            String applied = new String(Files.readAllBytes(
                    new File(PathFinder.getEtcDir(false), "logsettings.properties").toPath()), "UTF-8");
            assertTrue(applied, applied.contains("samplingInterval=10"));
            assertEquals(6, manager.getMetricReport(metric("x", "LAST_HOUR", "services/A.MapServer",
                    "RequestCount"), new Filter()).toJSON().getJSONArray("time-slices").length());
        } finally {
            // Restores the earlier settings so the other tests keep 5-minute slices.
            manager.updateStatConfig(config);
        }
    }

    /**
     * The last argument is the single metric type and the ones before it are resources. For
     * example ("A", "B", "T") gives resources [A, B] and types [T]; with no arguments both arrays
     * are empty.
     */
    private static Metric metric(String name, String since, String... resourcesThenOneType) {
        MetricQuery query = new MetricQuery();
        int n = Math.max(resourcesThenOneType.length - 1, 0);
        query.resources = Arrays.copyOf(resourcesThenOneType, n);
        query.metrictypes = Arrays.copyOfRange(resourcesThenOneType, n, resourcesThenOneType.length);
        Metric metric = new Metric();
        metric.setName(name);
        metric.setSince(since);
        metric.setMetricQueries(new MetricQuery[] { query });
        return metric;
    }

    /** The middle of a slice of the last hour (rounded to the minute), robust to the minute turning. */
    private static long slice(int index, int minutes) {
        // Truncates to the whole minute, so samples written and reports read in the same minute
        // share one window.
        long now = System.currentTimeMillis() / 60000 * 60000;
        // For example slice(1, 5) is 60 minutes back plus 5 plus 2.5, so 7.5 minutes into the hour
        // window.
        return now - HOUR + index * minutes * 60000L + minutes * 30000L;
    }

    private static String sample(long time, String resource, String type, String value) {
        return time + "\t" + resource + "\t" + type + "\t" + value;
    }

    private static void write(String machine, StatType type, String... lines) throws IOException {
        // Samples go to statistics/<machine>/ under the stats folder, in a file named from the
        // type, for example usage_stat.txt; FileWriter's true appends.
        File dir = new File(PathFinder.getDefaultStatsDir(), "statistics/" + machine);
        dir.mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter(
                new File(dir, type.name().toLowerCase() + ".txt"), true))) {
            for (String line : lines) {
                out.println(line);
            }
        }
    }

    /**
     * Returns the data array of the entry matching resource and metric type as JSON text, or null
     * when there is none, so assertEquals shows the mismatch.
     */
    private static String values(JSONObject report, String resource, String type) {
        JSONArray data = report.getJSONArray("report-data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject entry = (JSONObject) data.get(i);
            if (entry.getString("resourceURI").equals(resource) && entry.getString("metric-type").equals(type)) {
                return entry.getJSONArray("data").toString();
            }
        }
        return null;
    }
}
