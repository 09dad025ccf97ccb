package com.esri.arcgis.discovery.admin.util;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks in parallel.
 */
public class CallableUtil {

    private CallableUtil() {
    }

    /**
     * Runs the tasks in parallel, one thread each, and waits until all have finished or the timeout expires; the
     * tasks still running then are cancelled.
     *
     * @param tasks The tasks to run.
     * @param timeout The maximum time to wait.
     * @param unit The unit of the timeout.
     * @return The futures of the tasks, in the order of the collection; each one is done.
     * @throws InterruptedException If the waiting thread is interrupted.
     */
    public static <T> List<Future<T>> execute(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
            throws InterruptedException {
        ExecutorService executor = Executors.newFixedThreadPool(Math.max(1, tasks.size()));
        try {
            return executor.invokeAll(tasks, timeout, unit);
        } finally {
            executor.shutdownNow();
        }
    }
}
