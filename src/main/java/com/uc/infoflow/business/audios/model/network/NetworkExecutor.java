package com.uc.infoflow.business.audios.model.network;

import com.uc.util.base.thread.ThreadManager;

import java.util.concurrent.Executor;

/**
 * Runs network work on ThreadManager queue 0, off the main thread.
 */
final class NetworkExecutor implements Executor {
    final AudioRequest owner;

    NetworkExecutor(AudioRequest request) {
        this.owner = request;
    }

    @Override
    public final void execute(Runnable runnable) {
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, runnable);
    }
}
