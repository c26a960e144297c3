/*
 * Each call opens the log file in append mode on the calling thread, writes one name:value line
 * and closes it, so records accumulate across calls and runs.
 */
package com.uc.base.util.smooth;

import com.uc.base.system.context.AppContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends smoothness records to a file in the app's files folder, for reading off the device.
 */
final class SmoothBenchmarkUtils {

    static void write(String recordName, String recordValue) {
        // Without an application context there is no files folder and the record is dropped.
        if (AppContext.getApplicationContext() == null) {
            return;
        }
        File file = new File(AppContext.getApplicationContext().getFilesDir(), "smooth_benchmark.log");
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(recordName + ":" + recordValue + "\n");
        } catch (IOException e) {
            // the record is dropped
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
