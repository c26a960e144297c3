/*
 * Forwards each runnable to the UI thread; SubscribeModel passes it as the second executor to its
 * database helper.
 */
package com.uc.infoflow.business.audios.subscribe;

import com.uc.util.base.thread.ThreadManager;

import java.util.concurrent.Executor;

final class PriorityTwoExecutor implements Executor {
    final SubscribeConfig config;

    PriorityTwoExecutor(SubscribeConfig config) {
        this.config = config;
    }

    @Override
    public final void execute(Runnable runnable) {
        ThreadManager.post(ThreadManager.THREAD_UI, runnable);
    }
}
