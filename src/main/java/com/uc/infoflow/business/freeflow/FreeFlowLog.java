/*
 * A debug log whose entries are formatted and buffered by LogTask on the background thread and
 * written to a file in batches by LogFileWriter. The static fields are the shared state between
 * the two: the pending lines, the formats, and a flag saying a flush is already queued.
 */
package com.uc.infoflow.business.freeflow;

import com.uc.util.base.thread.ThreadManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class FreeFlowLog {
    /**
     * Set by LogTask when it queues flushTask and cleared by LogFileWriter when it finishes, so at
     * most one delayed flush is pending from this flag.
     */
    static boolean flushScheduled = false;
    static SimpleDateFormat fileTimeFormat = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss");
    static List logBuffer = new ArrayList();
    static SimpleDateFormat logTimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS");
    static Runnable flushTask = new LogFileWriter();

    public static void log(String str, String str2) {
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new LogTask(str, str2));
    }
}
