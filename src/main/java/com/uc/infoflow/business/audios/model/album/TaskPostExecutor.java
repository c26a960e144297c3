/*
 * An executor that posts each runnable to ThreadManager's THREAD_UI queue rather than running it
 * on the caller. AudioDbConfig uses it as the post executor.
 */
package com.uc.infoflow.business.audios.model.album;

import com.uc.util.base.thread.ThreadManager;

import java.util.concurrent.Executor;

final class TaskPostExecutor implements Executor {
    final AudioDbConfig manager;

    TaskPostExecutor(AudioDbConfig audioDbConfig) {
        this.manager = audioDbConfig;
    }

    @Override
    public final void execute(Runnable runnable) {
        ThreadManager.post(ThreadManager.THREAD_UI, runnable);
    }
}
