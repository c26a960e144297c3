/*
 * Hashes a byte array with MD5 and writes the digest as lower-case hex text.
 */
package com.uc.application.infoflow.model.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CommonUtils {
    /**
     * The MD5 of the bytes as 32 lower-case hex digits, null when MD5 is not available.
     */
    public static String MD5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // High nibble first, then low. The 0xF mask drops the sign bits that a negative
                // byte keeps through the shift, so 0xA5 gives "a5" rather than a negative digit.
                builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
