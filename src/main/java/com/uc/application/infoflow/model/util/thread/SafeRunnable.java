/*
 * Subclasses put their work in safeRun. run is final, so the catch always wraps that work.
 */
package com.uc.application.infoflow.model.util.thread;

import android.util.Log;

/**
 * A posted task whose failure is logged instead of ending the thread it runs on.
 */
public abstract class SafeRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            safeRun();
        } catch (RuntimeException e) {
            Log.w("SafeRunnable", e);
        }
    }

    protected abstract void safeRun();
}
