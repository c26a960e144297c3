/*
 * Polling Runnable that, while the handler is not paused, picks a way to detect the foreground
 * state by Android API level and device brand. It updates the handler through one of its static
 * update methods and then reposts itself on the background thread.
 */
package com.uc.base.push.handler;

import android.os.Build;

import com.uc.base.system.SystemUtil;
import com.uc.util.base.thread.ThreadManager;

final class SuspensionCheckTask implements Runnable {
    final PushSuspensionHandler handler;

    SuspensionCheckTask(PushSuspensionHandler pushSuspensionHandler) {
        this.handler = pushSuspensionHandler;
    }

    @Override
    public final void run() {
        if (!this.handler.paused) {
            String[] names;
            if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
                names = SystemUtil.getRunningProcessNames();
                // A null or empty process list falls back to the home-screen state check instead.
                if (names == null || names.length == 0) {
                    PushSuspensionHandler.updateByHomeState(this.handler);
                } else {
                    PushSuspensionHandler.updateByTopPackages(this.handler, names);
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                if (Build.BRAND.equalsIgnoreCase("Huawei")) {
                    PushSuspensionHandler.updateByRunningPackages(this.handler);
                } else {
                    PushSuspensionHandler.updateByHomeState(this.handler);
                }
            } else if (Build.VERSION.SDK_INT < 14 || Build.VERSION.SDK_INT >= 21) {
                return;
            } else {
                PushSuspensionHandler.updateByTopActivity(this.handler);
            }
            // Re-run the check every two seconds until paused
            ThreadManager.postDelayed(ThreadManager.THREAD_BACKGROUND, this, 2000L);
        }
    }
}
