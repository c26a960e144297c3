/*
 * A background-thread task that appends one timestamped "[tag] : message" line to
 * FreeFlowLog.logBuffer. The first line after a flush also schedules FreeFlowLog.flushTask to run
 * 30000 ms later, so lines logged in that window are written together.
 */
package com.uc.infoflow.business.freeflow;

import com.uc.util.base.thread.ThreadManager;

import java.util.Date;

final class LogTask implements Runnable {
    final String message;
    final String tag;

    LogTask(String str, String str2) {
        this.tag = str;
        this.message = str2;
    }

    @Override
    public final void run() {
        FreeFlowLog.logBuffer.add(FreeFlowLog.logTimeFormat.format(new Date()) + " [" + this.tag + "] : " + this.message);
        // The flag check keeps a burst of log calls to a single delayed flush instead of one per
        // line.
        if (!FreeFlowLog.flushScheduled) {
            FreeFlowLog.flushScheduled = true;
            ThreadManager.postDelayed(ThreadManager.THREAD_BACKGROUND, FreeFlowLog.flushTask, 30000);
        }
    }
}
