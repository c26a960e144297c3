/*
 * Keeps four app-state values in static fields that any thread may set. reportCrashLog writes
 * them, with the message, into a new file in the app's "crash" folder. It always logs the message
 * to the system log, but skips the file when no application context exists.
 */
package com.uc.base.crash;

import android.util.Log;

import com.uc.base.system.context.AppContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps what a crash report should tell (foreground, web core version, whether the network came
 * back, a normal exit) and writes crash logs to the app's "crash" folder.
 */
public class CrashWrapper {

    private static final String TAG = "CrashWrapper";

    /**
     * Volatile so values set on one thread are seen by the thread writing the report.
     */
    private static volatile boolean sForeground;
    private static volatile String sCoreVersion;
    private static volatile boolean sExiting;
    /**
     * 0 until onNetworkAvailable is first called. After that it holds the wall-clock millis of the
     * latest call.
     */
    private static volatile long sNetworkAvailableTime;

    public static void setForeground(boolean foreground) {
        sForeground = foreground;
    }

    public static void setCoreVersion(String version) {
        sCoreVersion = version;
    }

    /** Marks the exit as a normal one, so a crash while leaving is told apart. */
    public static void onExit() {
        // Set once and never cleared, so every later report shows exiting=true.
        sExiting = true;
    }

    public static void onNetworkAvailable() {
        sNetworkAvailableTime = System.currentTimeMillis();
    }

    /** Writes the message, with the state above, to a new file of the crash folder. */
    public static void reportCrashLog(CharSequence message) {
        // Goes to the system log even when no file can be written. A null message logs as empty.
        Log.e(TAG, message == null ? "" : message.toString());
        if (AppContext.getApplicationContext() == null) {
            return;
        }
        // The folder lies under the app's private files dir and is created on demand.
        File dir = new File(AppContext.getApplicationContext().getFilesDir(), "crash");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name uses local time to the millisecond, so names sort by the moment of the
        // report.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(new Date());
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, "crash_" + time + ".log"));
            // The report starts with key=value header lines, one per state field, followed by the
            // message.
            writer.write("foreground=" + sForeground + "\n");
            writer.write("coreVersion=" + sCoreVersion + "\n");
            writer.write("exiting=" + sExiting + "\n");
            writer.write("networkAvailableTime=" + sNetworkAvailableTime + "\n");
            writer.write(message == null ? "" : message.toString());
        } catch (IOException e) {
            // A failed write is only logged. The crash handling continues.
            Log.e(TAG, "cannot write crash log", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }
}
