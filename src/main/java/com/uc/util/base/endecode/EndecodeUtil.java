/*
 * Static wrappers over android.util.Base64, the Md5Utils digest, gzip unpacking and the M8 handler
 * that turn null input and malformed data into null instead of exceptions. Encoding defaults to
 * NO_WRAP, so its output has no line breaks. Decoding defaults to DEFAULT, which accepts both
 * wrapped and unwrapped text. The stored-value pair works in a fixed order: UTF-8 bytes, then M8
 * with COMMON_M8_KEY, then base64 on the way in, and the exact reverse on the way out.
 */
package com.uc.util.base.endecode;

import android.util.Base64;

import com.uc.util.base.io.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

/**
 * Base64, MD5 and gzip helpers, and the base64-wrapped M8 form values are stored in.
 */
public class EndecodeUtil {

    public static byte[] base64Encode(byte[] data) {
        // NO_WRAP leaves out the newlines Base64 would otherwise add every 76 characters, so the
        // result stays on a single line.
        return base64Encode(data, Base64.NO_WRAP);
    }

    public static byte[] base64Encode(byte[] data, int flags) {
        return data == null ? null : Base64.encode(data, flags);
    }

    public static String base64Encode2String(byte[] data) {
        return base64Encode2String(data, Base64.NO_WRAP);
    }

    public static String base64Encode2String(byte[] data, int flags) {
        return data == null ? null : Base64.encodeToString(data, flags);
    }

    /** Decodes base64 text; null when it is no valid base64. */
    public static byte[] base64Decode(String text) {
        return base64Decode(text, Base64.DEFAULT);
    }

    public static byte[] base64Decode(String text, int flags) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.decode(text, flags);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static byte[] base64Decode(byte[] data) {
        return base64Decode(data, Base64.DEFAULT);
    }

    public static byte[] base64Decode(byte[] data, int flags) {
        if (data == null) {
            return null;
        }
        try {
            return Base64.decode(data, flags);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The MD5 digest of the data as upper-case hex. */
    public static String MD5(byte[] data) {
        byte[] digest = Md5Utils.getMD5(data);
        // Same digits as DigestUtils.md5Hex but upper-case, so the two results differ in case for
        // the same bytes.
        return digest == null ? null : DigestUtils.bufferToHex(digest).toUpperCase();
    }

    /** Unpacks gzip data; null when it is no gzip data. */
    public static byte[] unZipData(byte[] data) {
        if (data == null) {
            return null;
        }
        GZIPInputStream in = null;
        // Constructing the GZIPInputStream reads the gzip header, so data that is not gzip throws
        // IOException at once and gives null.
        try {
            in = new GZIPInputStream(new ByteArrayInputStream(data));
            return IoUtils.readFullBytes(in);
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on both paths and accepts null, so a failed constructor leaves nothing open.
            IoUtils.safeClose(in);
        }
    }

    /** Stores a value: M8 with the common key, then base64. */
    public static String m8AndBase64EncodeString(String value) {
        if (value == null) {
            return null;
        }
        try {
            // UTF-8 is always supported, so the catch below exists only for the checked exception.
            return base64Encode2String(M8EncryptionHandler.m8Encode(value.getBytes("UTF-8"), M8EncryptionHandler.COMMON_M8_KEY));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /** Reads back a value stored by m8AndBase64EncodeString. */
    public static String base64AndM8DecodeString(String value) {
        // Decodes with Base64.DEFAULT, so text wrapped over several lines still decodes.
        byte[] data = base64Decode(value);
        if (data == null) {
            return null;
        }
        // A null from m8Decode is passed on as null.
        byte[] plain = M8EncryptionHandler.m8Decode(data, M8EncryptionHandler.COMMON_M8_KEY);
        try {
            return plain == null ? null : new String(plain, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
