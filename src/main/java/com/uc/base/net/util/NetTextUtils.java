/*
 * Stateless text helpers for networking code: a four-character whitespace test, a long parse that
 * returns 0 instead of throwing, and a URL escape that changes only non-ASCII chars.
 */
package com.uc.base.net.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;

public final class NetTextUtils {
    /**
     * Only space, tab, CR and LF count; form feed and Unicode spaces do not.
     */
    public static final boolean isWhitespace(char c) {
        return c == ' ' || c == '\t' || c == '\r' || c == '\n';
    }

    /**
     * Null or unparsable input gives 0, so 0 cannot be told apart from a failure.
     */
    public static final long parseLongSafe(String value) {
        long result = 0;
        try {
            // No trimming: " 5" throws inside and gives 0, while "-5" and "+5" parse.
            return Long.valueOf(value).longValue();
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * ASCII passes through untouched, including '%' and spaces. Each other char becomes its UTF-8
     * bytes in lowercase %xx form, for example 'é' becomes "%c3%a9".
     */
    public static final String urlEncodeKeepAscii(String src) {
        if (src != null) {
            int len = src.length();
            if (len == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < len; i++) {
                char ch = src.charAt(i);
                if (ch < 0 || ch > 127) {
                    try {
                        // The char's UTF-8 bytes are read as one unsigned number, printed as hex
                        // and then split into pairs. A non-ASCII lead byte is at least 0xc2, so no
                        // leading zero is lost: '中' gives "e4b8ad", which becomes "%e4%b8%ad".
                        char[] hexChars = String.format("%x", new BigInteger(1, src.substring(i, i + 1).getBytes("UTF-8"))).toCharArray();
                        for (int j = 0; j < hexChars.length; j += 2) {
                            sb.append("%").append(hexChars[j]).append(hexChars[j + 1]);
                        }
                    } catch (UnsupportedEncodingException e) {
                    }
                } else {
                    sb.append(ch);
                }
            }
            return sb.toString();
        }
        return null;
    }
}
