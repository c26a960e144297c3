/*
 * Defers a startup step: when run, it calls runStep(2) on the startup callback it was built with.
 */
package com.uc.infoflow.base;

final class DelayedInitRunnable implements Runnable {
    final StartupManager.StartupCallback startup;

    DelayedInitRunnable(StartupManager.StartupCallback startupCallback) {
        this.startup = startupCallback;
    }

    public final void run() {
        this.startup.runStep(2);
    }
}
