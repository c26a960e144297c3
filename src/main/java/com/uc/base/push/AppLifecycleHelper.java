/*
 * Handles each app launch: it records the first start, adds the time since the previous launch to
 * the total-duration stats, reports core status and uploads stats at most once a minute. It also
 * reports the notification switch and whether it changed since the last recorded state. Timestamps
 * are static nanoTime values where Long.MIN_VALUE means not yet set. The method is synchronized so
 * overlapping launches cannot interleave these read-then-write updates.
 */
package com.uc.base.push;

import com.uc.base.system.SystemUtil;
import com.uc.base.system.app.AppContext;
import com.wa.base.wa.WaEntry;

public final class AppLifecycleHelper {
    private static long sFirstStartNanos = Long.MIN_VALUE;
    private static long sLastStartNanos = Long.MIN_VALUE;
    private static long sLastStatsNanos = Long.MIN_VALUE;
    private static long sNanosPerMillis = 1000000L;

    public static synchronized void onLaunch() {
        new StringBuilder("LifeCycleHelper onLaunch pid : ").append(android.os.Process.myPid());
        // Only the first launch in this process bumps the counter and sets the first-start stamp.
        if (Long.MIN_VALUE == sFirstStartNanos) {
            PushStatsPreferences.InstanceHolder.INSTANCE.addIntValue("AD1C62BA89B5BDB435D0836874FC77E8", 0, 1);
            sFirstStartNanos = System.nanoTime();
        }
        long durationNanos = System.nanoTime();
        if (Long.MIN_VALUE == sLastStartNanos) {
            sLastStartNanos = durationNanos;
        } else {
            // Adds the gap since the previous launch in milliseconds; for example, a 3,000,000,000
            // ns gap divided by 1,000,000 adds 3000.
            PushStatsPreferences.InstanceHolder.INSTANCE.addTotalDuration((durationNanos - sLastStartNanos) / sNanosPerMillis);
            sLastStartNanos = durationNanos;
        }
        PushUtils.reportCoreStatus();
        durationNanos = System.nanoTime();
        // Stats are uploaded at most once a minute.
        if (sLastStatsNanos == Long.MIN_VALUE || (durationNanos - sLastStatsNanos) / sNanosPerMillis > 60000) {
            WaEntry.upload(2);
            WaEntry.upload(1);
            sLastStatsNanos = durationNanos;
        }
        PushUtils.reportNotificationSwitch(SystemUtil.isNotificationEnabled());
        if (SystemUtil.hasAppOps(AppContext.getApplicationContext())) {
            boolean isNotificationOn = SystemUtil.isNotificationEnabled();
            // The default is the current state, so with nothing stored yet the two values match
            // and no change is reported.
            boolean lastIsNotificationOn = PushParamModel.getBoolean(PushParamModel.Keys.PUSH_LAST_NOTIFICATION_OP, isNotificationOn);
            PushParamModel.putBoolean(PushParamModel.Keys.PUSH_LAST_NOTIFICATION_OP, isNotificationOn);
            if (isNotificationOn != lastIsNotificationOn) {
                PushUtils.reportNotifiChanged(isNotificationOn);
            }
        }
    }
}
