/*
 * Executor that hands every runnable to ThreadManager.post for the work thread, so execute never
 * calls run on the caller's thread itself.
 */
package com.uc.infoflow.business.audios.model.album;

import com.uc.util.base.thread.ThreadManager;

import java.util.concurrent.Executor;

final class ThreadPostExecutor implements Executor {
    final AudioDbConfig config;

    ThreadPostExecutor(AudioDbConfig audioDbConfig) {
        this.config = audioDbConfig;
    }

    @Override
    public final void execute(Runnable runnable) {
        ThreadManager.post(ThreadManager.THREAD_WORK, runnable);
    }
}
