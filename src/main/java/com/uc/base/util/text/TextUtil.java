/*
 * Null-tolerant string helpers: null counts as empty, and normalize turns null into "".
 */
package com.uc.base.util.text;

/**
 * Small text checks.
 */
public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The text trimmed, or "" for null. */
    public static String normalize(String text) {
        // trim drops characters up to and including space at both ends, so " a\n" becomes "a".
        return text == null ? "" : text.trim();
    }
}
