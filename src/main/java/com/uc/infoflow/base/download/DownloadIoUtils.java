/*
 * Closes connections and streams while tolerating null and swallowing any exception, so cleanup
 * never throws out of the caller.
 */
package com.uc.infoflow.base.download;

import com.uc.infoflow.base.download.net.HttpConnection;

import java.io.Closeable;

/**
 * Closes what a download opened, ignoring failures and nulls.
 */
public final class DownloadIoUtils {
    private DownloadIoUtils() {
    }

    public static void closeConnection(HttpConnection connection) {
        if (connection != null) {
            try {
                connection.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeStream(Closeable stream) {
        // Delegates to safeClose, so both names behave identically.
        safeClose(stream);
    }

    public static void safeClose(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
    }
}
