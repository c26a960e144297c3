/*
 * Sequential reader for a binary file of big-endian ints, longs and length-prefixed UTF-8 strings,
 * read through a FileChannel that open() creates. Every read advances the channel position, so
 * subclasses must call the getters in the exact order the data was written. Short reads and I/O
 * errors return sentinels (-1, "" or null) instead of throwing. canRead compares a length with the
 * bytes left so callers can stop at truncated data. Stream and channel are closed only in
 * finalize.
 */
package com.uc.infoflow.business.novel.controllers.dataprocess;

import com.uc.util.base.assistant.ExceptionHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public abstract class NovelSerializerBase {
    private final String TAG = "NovelSerializer";
    protected String filePath = "";
    protected long fileLength;
    FileChannel fileChannel = null;
    FileInputStream fileStream = null;

    public NovelSerializerBase(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Must be called before any getter; while fileChannel is null every getter returns its
     * sentinel. fileLength is taken from the file before the stream is opened.
     */
    public final boolean open() {
        boolean result = false;
        File file = new File(filePath);
        if (file.exists()) {
            fileLength = file.length();
            try {
                fileStream = new FileInputStream(file);
                fileChannel = fileStream.getChannel();
                if (fileChannel != null)
                    result = true;
            } catch (IOException e) {
                ExceptionHandler.processFatalException(e);
            }
        }
        return result;
    }

    /**
     * Returns -1 when not open or when the position cannot be read.
     */
    final long position() {
        long pos = -1;
        if (fileChannel != null) {
            try {
                pos = fileChannel.position();
            } catch (IOException e) {
                ExceptionHandler.processFatalException(e);
            }
        }
        return pos;
    }

    @Override
    protected void finalize() throws Throwable {
        if (fileChannel != null) {
            fileChannel.close();
        }

        if (fileStream != null) {
            fileStream.close();
        }

        super.finalize();
    }

    protected String readString() {
        String result = null;
        if (fileChannel != null) {
            // A string is an int byte count followed by that many bytes; the result is null when
            // the count runs past the end of the file.
            int len = getInt();
            if (canRead(len))
                result = getString(len);
        }
        return result;
    }

    protected int getInt() {
        int result = -1;
        if (fileChannel != null) {
            ByteBuffer buffer = ByteBuffer.allocate(4);
            try {
                // A read of fewer than 4 bytes, e.g. at end of file, yields -1, the same value as
                // a stored -1.
                if (4 == fileChannel.read(buffer))
                    result = buffer.getInt(0);
            } catch (IOException e) {
                ExceptionHandler.processFatalException(e);
            }
        }
        return result;
    }

    protected final long getLong() {
        long len = -1;
        if (fileChannel == null) {
            return len;
        }
        ByteBuffer buffer = ByteBuffer.allocate(8);

        try {
            if (8 == fileChannel.read(buffer)) {
                len = buffer.getLong(0);
            }
        } catch (IOException e) {
            ExceptionHandler.processFatalException(e);
        }

        return len;
    }

    protected final String getString(int len){
        // A negative length or a missing channel gives "" rather than null.
        if (fileChannel == null || len < 0) {
            return "";
        }

        ByteBuffer buffer = ByteBuffer.allocate(len);
        try {
            String str;
            // A single read must fill the whole buffer, otherwise "" is returned.
            if (len == fileChannel.read(buffer)) {
                str = new String(buffer.array(), "UTF-8");
                return str;
            }
        } catch (IOException e) {
            ExceptionHandler.processFatalException(e);
        }
        return "";
    }

    protected final boolean canRead(int len) {
        // At position 90 in a 100-byte file, len 10 passes and len 11 fails. A negative len passes
        // whenever the position is within the file.
        if (position() + len <= fileLength) {
            return true;
        } else {
            return false;
        }
    }
}
