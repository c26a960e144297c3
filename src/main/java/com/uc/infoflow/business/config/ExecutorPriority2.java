package com.uc.infoflow.business.config;

import com.uc.util.base.thread.ThreadManager;

import java.util.concurrent.Executor;

/**
 * Executor that posts every task to ThreadManager with priority 2.
 */
final class ExecutorPriority2 implements Executor {
    final ConfigManager owner;

    ExecutorPriority2(ConfigManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void execute(Runnable runnable) {
        ThreadManager.post(2, runnable);
    }
}
