package com.uc.infoflow.business.audios.model.network;

import com.uc.util.base.thread.ThreadManager;

import java.util.concurrent.Executor;

/**
 * Posts response callbacks to ThreadManager queue 0.
 */
final class CallbackExecutor implements Executor {
    final AudioRequest owner;

    CallbackExecutor(AudioRequest request) {
        this.owner = request;
    }

    @Override
    public final void execute(Runnable runnable) {
        ThreadManager.post(0, runnable);
    }
}
