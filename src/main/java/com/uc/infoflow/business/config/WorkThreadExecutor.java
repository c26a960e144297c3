/*
 * Executor that hands every task, unchanged, to ThreadManager.post with THREAD_WORK, so work
 * submitted through it runs on that work thread instead of the caller's.
 */
package com.uc.infoflow.business.config;

import com.uc.util.base.thread.ThreadManager;

import java.util.concurrent.Executor;

/**
 * Executor that posts every task to ThreadManager on its work thread.
 */
final class WorkThreadExecutor implements Executor {
    final ConfigManager owner;

    WorkThreadExecutor(ConfigManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void execute(Runnable runnable) {
        ThreadManager.post(ThreadManager.THREAD_WORK, runnable);
    }
}
