package com.uc.infoflow.business.qiqu.parse;

import com.uc.util.base.thread.ThreadManager;

import java.util.concurrent.Executor;

final class NetworkExecutor implements Executor {
    @Override
    public final void execute(Runnable runnable) {
        // EmojiManager's answers go to ThreadManager queue 2, the main thread, apart from the requests on queue 0.
        ThreadManager.post(ThreadManager.THREAD_UI, runnable);
    }

    NetworkExecutor(EmojiManager manager) {
        outer  = manager;
    }

    final EmojiManager outer;
}
