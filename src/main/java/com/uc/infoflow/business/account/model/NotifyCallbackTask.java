/*
 * Fetches the owner's latest account, stores it in the callback, then wakes one thread waiting on
 * the shared lock object; any Throwable from the notify step is swallowed.
 */
package com.uc.infoflow.business.account.model;

import com.uc.util.base.thread.ThreadManager;

final class NotifyCallbackTask implements Runnable {
    final Object lock;
    final AccountCore owner;
    final EmptyTask callback;

    NotifyCallbackTask(AccountCore owner, EmptyTask callback, Object lock) {
        this.owner = owner;
        this.callback = callback;
        this.lock = lock;
    }

    @Override
    public final void run() {
        // Set before notify, so the woken waiter finds the value already in place.
        callback.setArg(owner.getLatestAccount());
        try {
            // The waiter in AccountCore.getLatestAccountSync holds the same monitor while it waits.
            synchronized (lock) {
                lock.notify();
            }
        } catch (Throwable th) {
        }
    }
}
