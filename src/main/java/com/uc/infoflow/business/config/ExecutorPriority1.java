package com.uc.infoflow.business.config;

import com.uc.util.base.thread.ThreadManager;

import java.util.concurrent.Executor;

/**
 * Executor that posts every task to ThreadManager with priority 1.
 */
final class ExecutorPriority1 implements Executor {
    final ConfigManager owner;

    ExecutorPriority1(ConfigManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void execute(Runnable runnable) {
        ThreadManager.post(1, runnable);
    }
}
