/*
 * Stream helpers: safeClose closes anything Closeable without letting failures escape,
 * readFullBytes drains a stream into memory, and the other readers build on it or cap how much
 * they read. None of the readers close the stream they read. The caller keeps ownership and can
 * pass the stream to safeClose in a finally block.
 */
package com.uc.util.base.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Closing and reading streams.
 */
public class IoUtils {

    /** Closes what is given, if anything, and swallows the failure of closing. */
    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // a failed close leaves nothing to do
            } catch (RuntimeException e) {
                // some cursors throw when closed twice
            }
        }
    }

    /** Reads the stream to its end. */
    public static byte[] readFullBytes(InputStream in) throws IOException {
        // Holds everything in memory, so a large stream costs a byte array of matching size.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // A read may return fewer than 4096 bytes; only the count actually read is copied.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        return readFullBytes(in);
    }

    /** Reads the stream to its end; null when reading fails. */
    public static byte[] readByteArrayFromInputStream(InputStream in) {
        try {
            return readFullBytes(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Reads at most maxLength bytes, bufferSize at a time; fewer when the stream ends first. */
    public static byte[] readBytes(InputStream in, int maxLength, int bufferSize) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A bufferSize of 0 or less becomes 1, so each read can still make progress.
        byte[] buffer = new byte[Math.max(1, bufferSize)];
        int total = 0;
        while (total < maxLength) {
            // Never asks for more than the bytes left: with maxLength 10 and bufferSize 4 the
            // reads ask for 4, 4 and 2. A maxLength of 0 or less gives an empty array without
            // reading.
            int read = in.read(buffer, 0, Math.min(buffer.length, maxLength - total));
            if (read == -1) {
                break;
            }
            out.write(buffer, 0, read);
            total += read;
        }
        return out.toByteArray();
    }
}
