package com.esri.arcgis.discovery.lock;

import com.esri.arcgis.discovery.admin.AdminException;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * In-process named locks: one reentrant lock per name. A thread that holds a lock may take it again (and must
 * release it as often). Releasing a lock the calling thread does not hold does nothing.
 */
public class LockManager {

    private final ConcurrentMap<String, ReentrantLock> locks = new ConcurrentHashMap<String, ReentrantLock>();

    /**
     * Takes the named lock, waiting at most {@code timeoutMillis} ms.
     *
     * @throws AdminException when the lock is not free in time, or the wait is interrupted
     */
    public void acquire(String name, long timeoutMillis) throws AdminException {
        ReentrantLock lock = locks.computeIfAbsent(name, n -> new ReentrantLock());
        boolean taken;
        try {
            taken = lock.tryLock(Math.max(0, timeoutMillis), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AdminException("Interrupted while waiting for the lock '" + name + "'.", e);
        }
        if (!taken) {
            throw new AdminException("Timed out after " + timeoutMillis + " ms waiting for the lock '" + name
                    + "': another operation holds it.");
        }
    }

    /** Releases the named lock once, if the calling thread holds it; otherwise does nothing. */
    public void release(String name) {
        ReentrantLock lock = locks.get(name);
        if (lock != null && lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }
}
