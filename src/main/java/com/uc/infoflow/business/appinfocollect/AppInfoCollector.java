/*
 * Reacts to two notifications and ignores all others. The package work runs as a task on the
 * background thread, not on the thread that delivered the notification.
 */
package com.uc.infoflow.business.appinfocollect;

import com.uc.base.system.PackageUtil;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.AbstractController;
import com.uc.framework.core.CoreEnv;
import com.uc.framework.core.Notification;
import com.uc.infoflow.base.stat.InstalledAppsReporter;
import com.uc.util.base.thread.ThreadManager;

/**
 * Collects what is known about the apps on the device. When start-up has finished it reloads the
 * installed package list, so install checks answer from a fresh list for the rest of the run;
 * when asked to collect (APP_INFO_COLLECT) it reloads the list and reports the installed
 * registered apps.
 */
public final class AppInfoCollector extends AbstractController {

    public AppInfoCollector(CoreEnv environment) {
        super(environment);
    }

    @Override
    public final void notify(Notification notification) {
        if (notification.id == NotificationIds.STARTUP_FINISHED) {
            ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new Runnable() {
                @Override
                public void run() {
                    // On start-up the list is only refreshed; nothing is reported.
                    PackageUtil.updateAllInstalledPackageInfo();
                }
            });
        } else if (notification.id == NotificationIds.APP_INFO_COLLECT) {
            ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new Runnable() {
                @Override
                public void run() {
                    // The refresh and the report run in the same task, one after the other, so the
                    // report always comes after a fresh reload.
                    PackageUtil.updateAllInstalledPackageInfo();
                    new InstalledAppsReporter().run();
                }
            });
        }
    }
}
