/*
 * Holds stream helpers for copying and quiet closing. It also stores a short string in a file as
 * the value, a newline and its checksum from the given ChecksumKey. readString accepts the stored
 * value only when the stored checksum equals a fresh one. Every I/O or checksum failure in these
 * two methods comes out as TimestampException.
 */
package com.uc.base.aerie;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers of the module loader, and the small signed values it keeps in files: the value,
 * a new line and its checksum made with the loader's key.
 */
final class StreamUtil {
    private StreamUtil() {
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        // The buffer is 8 KB. The loop ends only when read returns -1, so a stream that never ends
        // never returns.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Flushes but never closes either stream. Callers own both.
        out.flush();
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // An IOException from close is dropped. A null closeable is skipped.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The value kept in the file; a missing file, an unreadable one or a checksum that does not
     * match the value gives a TimestampException.
     */
    static String readString(File file, ChecksumKey environment) throws TimestampException {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            String text = out.toString("UTF-8");
            // The first newline separates the value from its checksum. For example,
            // "4096:1234\n<sum>" gives value "4096:1234", and everything after the newline is the
            // checksum.
            int newline = text.indexOf('\n');
            if (newline < 0) {
                throw new TimestampException("No checksum in " + file);
            }
            String value = text.substring(0, newline);
            // Trim tolerates trailing whitespace or a newline after the checksum.
            String checksum = text.substring(newline + 1).trim();
            // The checksum is recomputed from the value read. Any difference rejects the whole
            // record.
            if (!checksum.equals(environment.checksum(value))) {
                throw new TimestampException("Checksum mismatch in " + file);
            }
            return value;
        } catch (IOException e) {
            throw new TimestampException("Read " + file + " failed", e);
        } finally {
            closeQuietly(in);
        }
    }

    static void writeString(File file, String value, ChecksumKey environment) throws TimestampException {
        OutputStream out = null;
        try {
            // Truncates any earlier content of the file.
            out = new FileOutputStream(file);
            // A value containing a newline would be split at its first newline when read back, so
            // stored values must be single-line.
            out.write((value + "\n" + environment.checksum(value)).getBytes("UTF-8"));
            out.flush();
        } catch (IOException e) {
            throw new TimestampException("Write " + file + " failed", e);
        } finally {
            closeQuietly(out);
        }
    }
}
