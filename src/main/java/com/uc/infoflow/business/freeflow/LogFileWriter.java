/*
 * The delayed flush that LogTask schedules. It writes every buffered log line to a new text file
 * named after the current time, then empties the buffer. It clears the shared flushScheduled flag
 * so the next logged line schedules a fresh flush.
 */
package com.uc.infoflow.business.freeflow;

import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.util.base.file.FileUtils;

import java.io.File;
import java.util.Date;

final class LogFileWriter implements Runnable {
    LogFileWriter() {
    }

    @Override
    public final void run() {
        if (FreeFlowLog.logBuffer != null && !FreeFlowLog.logBuffer.isEmpty()) {
            File file = new File("/sdcard/uctest_for_you/");
            if (!file.exists()) {
                file.mkdirs();
            }
            // Each flush creates its own file, named with fileTimeFormat plus ".txt", under the
            // fixed directory.
            file = new File(file, FreeFlowLog.fileTimeFormat.format(new Date()) + ".txt");
            try {
                FileUtils.writeTextFile(file, FreeFlowLog.logBuffer, true);
            } catch (Throwable th) {
                ToastManager.getInstance().show(th.toString(), 1);
            }
            // The buffer is cleared even when the write threw, so lines from a failed write are
            // dropped rather than retried.
            FreeFlowLog.logBuffer.clear();
        }
        // Reset on every run, including an empty buffer, so the next LogTask will schedule another
        // flush.
        FreeFlowLog.flushScheduled = false;
    }
}
