/*
 * Keeps the most recent elapsed milliseconds for each task name, and a repeated name overwrites
 * the earlier value. The lock lets tasks finishing on different threads record at the same time.
 */
package com.uc.framework.lifecycle;

import java.util.HashMap;
import java.util.Map;

final class TaskTimeRecorder {

    private Map timeMap = new HashMap();

    public final synchronized void recordTime(String taskName, long time) {

        new StringBuilder("Startup task ").append(taskName).append(" cost time: ")
                .append(time).append("ms, in thread: ").append(Thread.currentThread().getName());

        timeMap.put(taskName, time);
    }
}
