package com.uc.infoflow.business.audios.model.network;

import com.uc.util.base.thread.ThreadManager;

import java.util.concurrent.Executor;

/**
 * Posts response callbacks to the main thread (ThreadManager queue 2), where the windows they
 * update live.
 */
final class CallbackExecutor implements Executor {
    final AudioRequest owner;

    CallbackExecutor(AudioRequest request) {
        this.owner = request;
    }

    @Override
    public final void execute(Runnable runnable) {
        ThreadManager.post(ThreadManager.THREAD_UI, runnable);
    }
}
