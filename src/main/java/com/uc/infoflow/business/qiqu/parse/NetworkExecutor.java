package com.uc.infoflow.business.qiqu.parse;

import com.uc.util.base.thread.ThreadManager;

import java.util.concurrent.Executor;

final class NetworkExecutor implements Executor {
    @Override
    public final void execute(Runnable runnable) {
        // Network work goes to ThreadManager queue 2, apart from the callbacks on queue 0.
        ThreadManager.post(2, runnable);
    }

    NetworkExecutor(EmojiManager manager) {
        outer  = manager;
    }

    final EmojiManager outer;
}
