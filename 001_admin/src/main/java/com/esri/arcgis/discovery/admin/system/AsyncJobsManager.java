package com.esri.arcgis.discovery.admin.system;

import com.esri.arcgis.discovery.admin.AdminException;
import com.esri.arcgis.discovery.admin.store.ConfigStore;
import com.esri.arcgis.discovery.logging.Logger;
import com.esri.arcgis.discovery.logging.LoggerFactory;
import com.esri.arcgis.discovery.util.PathFinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Runs admin operations as asynchronous jobs. A job runs on a thread of its own; its name, status, messages, step
 * counts, result and errors are kept in the config store under the job id. The static methods work on the job of
 * the calling thread.
 */
public class AsyncJobsManager {

    private static final String TOTAL_STEPS = "totalSteps";
    private static final String COMPLETED_STEPS = "completedSteps";

    /** The job run by the current thread, if any. */
    private static final ThreadLocal<Job> currentJob = new ThreadLocal<Job>();

    private final ConfigStore configStore;
    private final Logger logger = LoggerFactory.getAdminLogger(PathFinder.getDefaultLogHomeDir(),
            PathFinder.getEtcDir(false), PathFinder.getDefaultStatsDir());

    private record Job(String id, ConfigStore store) {
    }

    public AsyncJobsManager(ConfigStore configStore) {
        this.configStore = configStore;
    }

    /**
     * Submits an operation as a job: the method is invoked on the target with the arguments on a new thread.
     *
     * @param name The name of the job.
     * @param target The object the method is invoked on.
     * @param method The operation.
     * @param args The arguments of the operation.
     * @return The id of the job.
     * @throws AdminException If the job cannot be recorded in the store.
     */
    public String submitOperation(String name, Object target, Method method, Object... args) throws AdminException {
        String jobId = UUID.randomUUID().toString();
        configStore.putAsyncJob(jobId);
        configStore.putAsyncJobName(jobId, name);
        configStore.putAsyncJobStatus(jobId, AsyncJobStatus.SUBMITTED);
        Thread worker = new Thread(() -> run(jobId, target, method, args), "AsyncJob-" + jobId);
        worker.setDaemon(true);
        worker.start();
        return jobId;
    }

    // Runs the job on the current thread and records its outcome.
    private void run(String jobId, Object target, Method method, Object[] args) {
        currentJob.set(new Job(jobId, configStore));
        try {
            configStore.putAsyncJobStatus(jobId, AsyncJobStatus.EXECUTING);
            Object result = method.invoke(target, args);
            if (result != null) {
                configStore.putAsyncJobResult(jobId, result);
            }
            configStore.putAsyncJobStatus(jobId, AsyncJobStatus.COMPLETED);
        } catch (Exception e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            logger.debug(cause);
            try {
                configStore.putAsyncJobError(jobId, cause.getMessage());
                boolean cancelling = configStore.getAsyncJobStatus(jobId) == AsyncJobStatus.CANCELLING;
                configStore.putAsyncJobStatus(jobId, cancelling ? AsyncJobStatus.CANCELLED : AsyncJobStatus.FAILED);
            } catch (AdminException storeError) {
                logger.debug(storeError);
            }
        } finally {
            currentJob.remove();
        }
    }

    /**
     * @return true if the current thread runs an asynchronous job.
     */
    public static boolean isJobAsync() {
        return currentJob.get() != null;
    }

    /**
     * Tells whether the job of the current thread has been asked to cancel.
     *
     * @param throwIfCancelled Whether to throw rather than return true.
     * @return true if the job is cancelling or cancelled.
     * @throws AsyncJobCancelledException If the job is cancelled and throwIfCancelled is set.
     */
    public static boolean isJobCancelled(boolean throwIfCancelled) throws AdminException, AsyncJobCancelledException {
        Job job = currentJob.get();
        AsyncJobStatus status = job.store().getAsyncJobStatus(job.id());
        boolean cancelled = status == AsyncJobStatus.CANCELLING || status == AsyncJobStatus.CANCELLED;
        if (cancelled && throwIfCancelled) {
            throw new AsyncJobCancelledException(job.id());
        }
        return cancelled;
    }

    /**
     * Records the number of steps of the job of the current thread.
     */
    public static void writeAsyncJobTotalStepCount(int count) throws AdminException {
        Job job = currentJob.get();
        job.store().putAsyncJobAttr(job.id(), TOTAL_STEPS, count);
    }

    /**
     * Counts one more completed step of the job of the current thread.
     */
    public static void incrementAsyncJobStepCount() throws AdminException {
        Job job = currentJob.get();
        Object steps = job.store().getAsyncJobAttr(job.id(), COMPLETED_STEPS);
        int completed = steps == null ? 0 : Integer.parseInt(steps.toString());
        job.store().putAsyncJobAttr(job.id(), COMPLETED_STEPS, completed + 1);
    }

    /**
     * Adds a message to the job of the current thread.
     */
    public static void writeAsyncJobMessage(String message) throws AdminException {
        Job job = currentJob.get();
        job.store().putAsyncJobMessage(job.id(), message);
    }

    /**
     * Sets the status of the job of the current thread.
     */
    public static void setAsyncJobStatus(AsyncJobStatus status) throws AdminException {
        Job job = currentJob.get();
        job.store().putAsyncJobStatus(job.id(), status);
    }

    /**
     * @return the id of the job of the current thread, or null if it runs none.
     */
    public static String getAsyncJobId() {
        Job job = currentJob.get();
        return job == null ? null : job.id();
    }
}
