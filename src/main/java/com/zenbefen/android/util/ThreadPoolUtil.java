/*
 * Runs tasks on executors. Immediate tasks share one cached pool, while delayed and repeating
 * tasks each get their own scheduler, which the caller stops through the matching
 * releaseThreadPool.
 */
package com.zenbefen.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {
    /**
     * Reuses idle threads and adds a new one whenever none is free.
     */
    private static final ExecutorService cached = Executors.newCachedThreadPool();

    public static void executeCachedThread(Runnable runnable) {
        cached.execute(runnable);
    }

    /** Runs the task once after delay milliseconds on a pool of its own. */
    public static Future<String> executeScheduledThread(Runnable runnable, long delay) {
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        Future<String> future = service.schedule(Executors.callable(runnable, (String) null), delay, TimeUnit.MILLISECONDS);
        // Shutting down right away still lets the already scheduled task run once. The thread ends
        // afterwards.
        service.shutdown();
        return future;
    }

    public static ScheduledExecutorService executeScheduleAtFixedRate(Runnable runnable, long initialDelay, long period) {
        // Keeps running every period milliseconds until releaseThreadPool(ExecutorService) shuts
        // it down.
        ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
        service.scheduleAtFixedRate(runnable, initialDelay, period, TimeUnit.MILLISECONDS);
        return service;
    }

    public static void releaseThreadPool(ExecutorService service) {
        if (service != null && !service.isShutdown()) {
            // shutdownNow interrupts a run that is in progress and stops any further runs.
            service.shutdownNow();
        }
    }

    /** Cancels a task that executeScheduledThread has not run yet. */
    public static void releaseThreadPool(Future<?> future) {
        if (future != null) {
            future.cancel(true);
        }
    }
}
