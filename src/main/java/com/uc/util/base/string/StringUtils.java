/*
 * Null-tolerant string helpers: tests, parsing with defaults, splitting, replacing,
 * case-insensitive search, surrogate handling, hex output and pulling the body out of XHTML text.
 * Nearly every method treats null input as a normal case and returns an empty, default or null
 * result instead of throwing. The parse methods trim before parsing and fall back to the default
 * on any format error.
 */
package com.uc.util.base.string;

import java.util.ArrayList;
import java.util.Locale;

public class StringUtils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean equals(String a, String b) {
        if (a == null) {
            // Two nulls are equal; a null and any string, even "", are not.
            return b == null;
        }
        return a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equalsIgnoreCase(b);
    }

    public static int parseInt(String str) {
        return parseInt(str, 0);
    }

    public static int parseInt(String str, int defaultValue) {
        if (isEmpty(str)) {
            return defaultValue;
        }
        try {
            // Surrounding whitespace is allowed, so " 12 " gives 12, while "12.5" or a value past
            // Integer.MAX_VALUE gives the default.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String str) {
        return parseLong(str, 0L);
    }

    public static long parseLong(String str, long defaultValue) {
        if (isEmpty(str)) {
            return defaultValue;
        }
        try {
            // As with parseInt, " 12 " gives 12, and text out of long's range gives the default.
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean parseBoolean(String str) {
        // Only "true" in any case or "1", after trimming, count as true: " TRUE " is true, "yes"
        // and "2" are false.
        return str != null && ("true".equalsIgnoreCase(str.trim()) || "1".equals(str.trim()));
    }

    /** Splits at each occurrence of the literal delimiter; empty pieces are kept. */
    public static String[] split(String str, String delimiter) {
        if (str == null) {
            // Null gives an empty array, while "" gives one empty piece, since the remainder is
            // always added.
            return new String[0];
        }
        if (isEmpty(delimiter)) {
            return new String[] { str };
        }
        ArrayList<String> parts = new ArrayList<String>();
        int start = 0;
        int index;
        while ((index = str.indexOf(delimiter, start)) >= 0) {
            parts.add(str.substring(start, index));
            // Example: "a,,b," with "," gives "a", "", "b" and "", keeping the trailing empty
            // piece that String.split would drop.
            start = index + delimiter.length();
        }
        parts.add(str.substring(start));
        return parts.toArray(new String[parts.size()]);
    }

    /** Splits at the given regular expression and trims each piece. */
    public static String[] splitAndTrim(String str, String regex) {
        if (isEmpty(str)) {
            return new String[0];
        }
        // String.split drops trailing empty pieces, so "a, b,," with "," gives "a" and "b"; empty
        // pieces in the middle stay.
        String[] parts = str.split(regex);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    /** Replaces every occurrence of the literal target. */
    public static String replaceAll(String str, String target, String replacement) {
        if (str == null || isEmpty(target)) {
            return str;
        }
        // String.replace treats the target literally, so "." replaces only dots; a null
        // replacement deletes the target.
        return str.replace(target, replacement == null ? "" : replacement);
    }

    public static String merge(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            // Nulls are skipped rather than appended as "null".
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static String trim(String str) {
        return str == null ? null : str.trim();
    }

    public static boolean startWithIgnoreCase(String str, String prefix) {
        if (str == null || prefix == null || str.length() < prefix.length()) {
            return false;
        }
        // Compares only the prefix's length from the start, ignoring case; an empty prefix always
        // matches.
        return str.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    public static int indexOfIgnoreCase(String str, String search, int fromIndex) {
        if (str == null || search == null) {
            return -1;
        }
        // Both are lower-cased with Locale.ENGLISH so the match does not depend on the device's
        // locale.
        return str.toLowerCase(Locale.ENGLISH).indexOf(search.toLowerCase(Locale.ENGLISH), fromIndex);
    }

    public static boolean containsSurrogateChar(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Counts both halves of a pair, so any character outside the Basic Multilingual Plane,
            // such as most emoji, makes this true.
            if (Character.isSurrogate(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static String removeSurrogateChars(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Both halves of each pair are dropped, so an emoji disappears entirely: "a😀b" gives
            // "ab".
            if (!Character.isSurrogate(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String byteToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Same lower-case digits as DigestUtils.bufferToHex, but null gives null here.
            chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }

    /** Returns the trimmed text between the body tags of an XHTML text, or the whole text when it has none. */
    public static String getBodyContentFromXHTML2(String xhtml) {
        if (xhtml == null) {
            return "";
        }
        String lower = xhtml.toLowerCase(Locale.ENGLISH);
        int open = lower.indexOf("<body");
        // Searching for the '>' skips attributes, so "<BODY class=x>" starts right after its '>'.
        int start = open < 0 ? -1 : lower.indexOf('>', open);
        if (start < 0) {
            // Text with no "<body" tag, or none closed by '>', comes back whole, only trimmed.
            return xhtml.trim();
        }
        int end = lower.indexOf("</body>", start);
        // A missing "</body>" keeps everything after the opening tag; the lower-cased copy only
        // finds offsets, and the slice comes from the original, so case is kept.
        return (end < 0 ? xhtml.substring(start + 1) : xhtml.substring(start + 1, end)).trim();
    }
}
