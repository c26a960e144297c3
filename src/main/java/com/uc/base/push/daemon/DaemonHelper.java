package com.uc.base.push.daemon;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.uc.util.base.assistant.ExceptionHandler;

/**
 * The push process's guard: a periodic job (DaemonJobService) that starts the push service again
 * when the system has killed it. It needs the job scheduler (Android 5.0 and later).
 */
public final class DaemonHelper {
    /** The guard job's id, one per app. */
    static final int JOB_ID = 0x50555348;
    /** How often the job looks at the push service: 15 minutes, the shortest period the system allows. */
    static final long JOB_PERIOD_MS = 15 * 60 * 1000L;

    private DaemonHelper() {
    }

    public static boolean isDaemonEnabled() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /** Schedules the guard job unless it is already scheduled. */
    @TargetApi(21)
    static void scheduleGuardJob(Context context) {
        if (!isDaemonEnabled()) {
            return;
        }
        try {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 24 && scheduler.getPendingJob(JOB_ID) != null) {
                return;
            }
            JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, DaemonJobService.class))
                    .setPeriodic(JOB_PERIOD_MS)
                    .setPersisted(false)
                    .build();
            scheduler.schedule(job);
        } catch (Throwable t) {
            ExceptionHandler.processSilentException(t);
        }
    }
}
