/*
 * Installs, at most once per process, a printer on the main looper that times each message from
 * its Dispatching line to its Finished line and appends slow ones to the shared stats builders.
 */
package com.uc.base.util.smooth;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

/**
 * Watches the main thread while smoothness stats are on: every message that keeps it busy longer
 * than SLOW_MESSAGE_MS is recorded with the looper stats.
 */
public class PAEx {

    private static final long SLOW_MESSAGE_MS = 200;
    private static boolean sStarted;

    public static synchronized void start(Context context) {
        if (sStarted || !SmoothSwitch.isEnableSmoothStats()) {
            return;
        }
        sStarted = true;
        // This replaces any printer already set on the main looper.
        Looper.getMainLooper().setMessageLogging(new Printer() {
            private long dispatchStart;

            @Override
            public void println(String line) {
                if (line.startsWith(">>>>> Dispatching")) {
                    dispatchStart = SystemClock.uptimeMillis();
                } else if (line.startsWith("<<<<< Finished") && dispatchStart > 0) {
                    long spent = SystemClock.uptimeMillis() - dispatchStart;
                    dispatchStart = 0;
                    if (spent > SLOW_MESSAGE_MS) {
                        synchronized (PAEx.class) {
                            // Example: a 350 ms message appends #350, to the looper builder, and
                            // its Finished line, prefixed with # and followed by a comma, to the
                            // message builder.
                            SmoothStatsUtils.getLooperStringBuilder().append('#').append(spent).append(',');
                            SmoothStatsUtils.getLooperMsgBuilder().append('#').append(line).append(',');
                        }
                    }
                }
            }
        });
    }
}
