package com.uc.infoflow.business.qiqu.parse;

import com.uc.util.base.thread.ThreadManager;

import java.util.concurrent.Executor;

/**
 * Executor that EmojiManager runs its requests on. Every task goes to ThreadManager queue 0.
 */
final class ThreadManagerExecutor implements Executor {
    @Override
    public final void execute(Runnable runnable) {
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, runnable);
    }

    ThreadManagerExecutor(EmojiManager manager) {
        outer = manager;
    }

    final EmojiManager outer;
}
