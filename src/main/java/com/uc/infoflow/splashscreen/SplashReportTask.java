/*
 * Runnable that, when run, executes the ad task helper's deferred tasks.
 */
package com.uc.infoflow.splashscreen;

import com.uc.infoflow.business.advertisement.AdTaskHelper;

final class SplashReportTask implements Runnable {
    final SplashManager splashManager;

    SplashReportTask(SplashManager manager) {
        splashManager = manager;
    }

    public final void run() {
        AdTaskHelper.runDeferredTasks();
    }
}
