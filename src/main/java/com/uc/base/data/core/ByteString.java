/*
 * Immutable byte sequence that copies on the way in (copyFrom) and on the way out (toByteArray),
 * with content-based equality and UTF-8 text conversion.
 */
package com.uc.base.data.core;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * An unchangeable run of bytes, the value of a bytes field.
 */
public final class ByteString {

    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFrom(byte[] data) {
        // The clone keeps later changes to the caller's array out. A null array becomes empty.
        return new ByteString(data == null ? new byte[0] : data.clone());
    }

    public static ByteString copyFromUtf8(String text) {
        try {
            // The bytes come freshly from getBytes, so no copy is needed. A null text throws
            // NullPointerException.
            return new ByteString(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // The JVM always supports UTF-8, so this exception is not expected to occur.
            throw new IllegalStateException(e);
        }
    }

    public byte[] toByteArray() {
        // Returns a copy, so callers cannot change the stored bytes.
        return bytes.clone();
    }

    public String toStringUtf8() {
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public int size() {
        return bytes.length;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the contents match byte for byte, as Arrays.equals checks.
        return o instanceof ByteString && Arrays.equals(bytes, ((ByteString) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        // Decodes as UTF-8, so bytes that are not valid UTF-8 print with replacement characters.
        return toStringUtf8();
    }
}
