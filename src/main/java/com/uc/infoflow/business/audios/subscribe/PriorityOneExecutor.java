/*
 * Forwards each runnable to the work thread; SubscribeModel passes it as the first executor to its
 * database helper.
 */
package com.uc.infoflow.business.audios.subscribe;

import com.uc.util.base.thread.ThreadManager;

import java.util.concurrent.Executor;

final class PriorityOneExecutor implements Executor {
    final SubscribeConfig config;

    PriorityOneExecutor(SubscribeConfig config) {
        this.config = config;
    }

    @Override
    public final void execute(Runnable runnable) {
        ThreadManager.post(ThreadManager.THREAD_WORK, runnable);
    }
}
