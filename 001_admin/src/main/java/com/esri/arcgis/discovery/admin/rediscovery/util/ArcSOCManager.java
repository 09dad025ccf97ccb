package com.esri.arcgis.discovery.admin.rediscovery.util;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

/**
 * Ends the ArcSOC worker processes that this server started.
 */
public class ArcSOCManager {

    private static final String ARCSOC = "ArcSOC";

    /**
     * Asks every ArcSOC process started by this server to end, waits up to {@code timeoutSecs} seconds for them,
     * then ends the remaining ones forcibly.
     */
    public void killArcSOCProcesses(int timeoutSecs) throws Exception {
        List<ProcessHandle> workers = ProcessHandle.current().descendants()
                .filter(p -> p.info().command().map(c -> c.contains(ARCSOC)).orElse(false))
                .collect(Collectors.toList());
        workers.forEach(ProcessHandle::destroy);
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(timeoutSecs);
        for (ProcessHandle worker : workers) {
            try {
                worker.onExit().get(Math.max(0, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                worker.destroyForcibly();
            }
        }
    }
}
