/*
 * When run, initializes the DownloadServiceProxy singleton with the application context of the
 * activity reached through the held startup's manager.
 */
package com.uc.infoflow.base;

import com.uc.base.download.DownloadServiceProxy;

final class AppInitRunnable implements Runnable {
    final StartupManager.ActivityStartup manager;

    AppInitRunnable(StartupManager.ActivityStartup activityStartup) {
        this.manager = activityStartup;
    }

    public final void run() {
        DownloadServiceProxy.InstanceHolder.getInstance().init(this.manager.startupManager.mActivity.getApplicationContext());
    }
}
