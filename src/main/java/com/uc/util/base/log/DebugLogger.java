/*
 * Buffers log lines in memory and appends them to path/fileName once maxLinesForFlush lines are
 * kept; with the default of 1 every line is written at once. A flush before the path and name are
 * set keeps the lines and writes nothing, so they wait for a later flush. No method is
 * synchronized.
 */
package com.uc.util.base.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Collects log lines and appends them to a file, a batch at a time.
 */
public class DebugLogger {

    private String path;
    private String fileName;
    private int maxLinesForFlush = 1;
    private final ArrayList<String> lines = new ArrayList<String>();

    public void setLogPathAndFileName(String path, String fileName) {
        this.path = path;
        this.fileName = fileName;
    }

    public void setMaxLinesForFlush(int maxLines) {
        // Values below 1 become 1, so a flush follows every line.
        maxLinesForFlush = Math.max(1, maxLines);
    }

    /** Keeps the line; once maxLinesForFlush lines are kept they are written. */
    public void writeLog(String line) {
        lines.add(line);
        // The check is >=, so after the limit is lowered below the kept count, the next line
        // flushes them all.
        if (lines.size() >= maxLinesForFlush) {
            try {
                flush();
            } catch (IOException e) {
                // the lines stay for the next flush
            }
        }
    }

    /** Appends the kept lines to the file. */
    public void flush() throws IOException {
        if (lines.isEmpty() || path == null || fileName == null) {
            return;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // true opens the file for appending; the text is encoded in the platform's default
        // charset.
        FileWriter writer = new FileWriter(new File(dir, fileName), true);
        try {
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
            // Cleared only once every line is written, so a failure keeps all kept lines for the
            // next flush.
            lines.clear();
        } finally {
            writer.close();
        }
    }
}
