/*
 * Helpers for HTTP Basic and Digest authentication: the Basic credential string, the header name
 * for server or proxy auth, quoting, and MD5 hex digests of colon-joined values.
 */
package com.uc.base.net.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HttpAuthUtils {

    /**
     * Encodes "user:password" through Base64.encode with US-ASCII. An UnsupportedEncodingException
     * yields the empty string instead.
     */
    public static final String computeBasicAuthResponse(String userName, String password) {
        String result = "";
        try {
            String response = userName + ":" + password;
            return new String(Base64.encode(response.getBytes(), "US-ASCII"));
        } catch (UnsupportedEncodingException e) {
            return result;
        }
    }

    public static final String authorizationHeader(boolean isProxy) {
        return isProxy ? "Proxy-Authorization" : "Authorization";
    }

    public static final String quote(String s) {
        if (s != null) {
            return "\"" + s + "\"";
        }
        return null;
    }

    /**
     * Returns md5 of left and right joined by a colon.
     */
    public static final String digestResponse(String left, String right) {
        return md5(left + ":" + right);
    }

    /**
     * Returns the digest as lowercase hex, two characters per byte with the high nibble first;
     * e.g. byte 0x3c gives "3c". Null input gives null, and a missing MD5 provider is rethrown as
     * a RuntimeException.
     */
    public static final String md5(String input) {
        if (input != null) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes());
                if (digest != null) {
                    char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                    byte[] nibbles = digest;
                    if (nibbles != null) {
                        int count = nibbles.length;
                        if (count <= 0) {
                            return "";
                        }
                        StringBuilder sb = new StringBuilder(count * 2);
                        for (int i = 0; i < count; i++) {
                            // Masking with 15 and 240 drops sign extension, so a negative byte
                            // such as 0xF0 still indexes 'f' and '0'.
                            byte b = (byte) (nibbles[i] & 15);
                            sb.append(hexDigits[(byte) ((nibbles[i] & 240) >> 4)]);
                            sb.append(hexDigits[b]);
                        }
                        String hex = sb.toString();
                        return hex;
                    }
                }
                return null;
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
        } else {
            return null;
        }
    }
}
