/*
 * Logs leveled messages into one file, writing them on a shared background HandlerThread so
 * callers never wait on disk I/O. Each level method adds a level tag and passes the text to
 * writeLine, which records the caller's thread id and posts a LogWriteTask that stamps the time
 * and writes the line. Verbose messages are dropped, and any Throwable raised while posting is
 * swallowed so that logging never throws into the caller.
 */
package com.uc.framework.aerie;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import com.uc.base.aerie.log.Logger;
import com.uc.util.base.io.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

public final class FileLogger implements Logger {
    /**
     * One thread for every FileLogger in the process, started when the class loads; posted tasks
     * run one at a time in order.
     */
    private static HandlerThread logThread;
    private static Handler sHandler;

    static {
        logThread = new HandlerThread("FileLoggerThread", Process.THREAD_PRIORITY_BACKGROUND);
        logThread.start();
        sHandler = new Handler(logThread.getLooper());
    }

    /**
     * Read only by LogWriteTask, which runs on the single logging thread.
     */
    final SimpleDateFormat mTimeFormat = new SimpleDateFormat("[yy-MM-dd HH:mm:ss SSS]<< ");
    final FileOutputStream outputStream;

    public FileLogger(File logFile) throws IOException {
        File parentFile = logFile.getParentFile();
        // A missing parent directory is created; if that fails the constructor throws, and the
        // caller decides whether to log without a file.
        if (!parentFile.exists() && !parentFile.mkdirs()) {
            throw new IOException("Create LogFile " + logFile.getAbsolutePath() + " failed!");
        }
        // Opened without append, so an existing log file is truncated on each construction.
        outputStream = new FileOutputStream(logFile);
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
        IoUtils.safeClose(outputStream);
    }

    private void writeLine(final String message) {
        // The thread id is taken here on the calling thread, because the write itself runs on the
        // logging thread.
        final int tid = android.os.Process.myTid();
        sHandler.post(new LogWriteTask(this, tid, message));
    }

    @Override
    public final void v(String message) {
    }

    @Override
    public final void d(String message) {
        try {
            writeLine("d > " + message);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public final void i(String message) {
        try {
            writeLine("i > " + message);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public final void w(String message) {
        try {
            writeLine("w > " + message);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public final void w(String message, Throwable t) {
        try {
            writeLine("w > " + message);
            // The stack trace goes out as a second, separately posted line, written as "null" when
            // no throwable is given.
            String throwable = "null";
            if (t != null) {
                throwable = Log.getStackTraceString(t);
            }
            writeLine("w > throwable: " + throwable);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public final void w(StringBuffer sb, Throwable t) {
        try {
            writeLine("w > " + sb);
            String throwable = "null";
            if (t != null) {
                throwable = Log.getStackTraceString(t);
            }
            writeLine("w > throwable: " + throwable);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public final void e(String message) {
        try {
            writeLine("e > " + message);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public final void e(String message, Throwable t) {
        try {
            writeLine("e > " + message);
            String throwable = "null";
            if (t != null) {
                throwable = Log.getStackTraceString(t);
            }
            writeLine("e > throwable: " + throwable);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public final void e(StringBuffer sb, Throwable t) {
        try {
            writeLine("e > " + sb);
            String throwable = "null";
            if (t != null) {
                throwable = Log.getStackTraceString(t);
            }
            writeLine("e > throwable: " + throwable);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public final void wtf(String message) {
        try {
            writeLine("wtf > " + message);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public final void wtf(String message, Throwable t) {
        try {
            writeLine("wtf > " + message);
            String throwable = "null";
            if (t != null) {
                throwable = Log.getStackTraceString(t);
            }
            writeLine("wtf > throwable: " + throwable);
        } catch (Throwable ignore) {
        }
    }
}
