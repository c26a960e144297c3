/*
 * Hands work to ThreadUtil's single background thread, where it queues behind anything posted
 * there earlier.
 */
package com.uc.application.infoflow.model.util;

/**
 * Runs model work off the main thread.
 */
public final class TaskExecutor {
    public static void execute(Runnable runnable) {
        ThreadUtil.post(ThreadUtil.THREAD_BACKGROUND, runnable);
    }
}
