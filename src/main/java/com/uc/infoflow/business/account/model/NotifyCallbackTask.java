package com.uc.infoflow.business.account.model;

import com.uc.util.base.thread.ThreadManager;

/**
 * Loads the owner's data into the callback, then wakes a thread waiting on lock.
 */
final class NotifyCallbackTask implements Runnable {
    final Object lock;
    final AccountCore owner;
    final ThreadManager.RunnableEx callback;

    NotifyCallbackTask(AccountCore owner, ThreadManager.RunnableEx callback, Object lock) {
        this.owner = owner;
        this.callback = callback;
        this.lock = lock;
    }

    @Override
    public final void run() {
        callback.setArg(owner.loadData());
        try {
            // notify() without holding the lock's monitor throws IllegalMonitorStateException,
            // which is swallowed here.
            lock.notify();
        } catch (Throwable th) {
        }
    }
}
