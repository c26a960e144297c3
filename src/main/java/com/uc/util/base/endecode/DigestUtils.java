/*
 * Turns digest bytes into lower-case hex text, and hashes UTF-8 text through Md5Utils into that
 * form.
 */
package com.uc.util.base.endecode;

import java.io.UnsupportedEncodingException;

/**
 * Hex forms of digests.
 */
public class DigestUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** The bytes as lower-case hex, two digits each. */
    public static String bufferToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift undoes sign extension: byte 0xA5 (-91) gives high nibble 10
            // and low nibble 5, so "a5".
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }

    /** The MD5 digest of the text's UTF-8 bytes as lower-case hex. */
    public static String md5Hex(String text) throws UnsupportedEncodingException {
        // The result is 32 characters long, two for each of MD5's 16 bytes.
        return bufferToHex(Md5Utils.getMD5(text.getBytes("UTF-8")));
    }
}
