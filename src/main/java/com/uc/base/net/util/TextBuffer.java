/*
 * Growable char buffer in which len counts the used prefix of buffer. append copies chars in, and
 * substringTrimmed slices the used part without surrounding whitespace. regionMatchesIgnoreCase
 * compares a string against the buffer contents after skipping whitespace.
 */
package com.uc.base.net.util;

public final class TextBuffer {
    public char[] buffer;
    public int len;

    public TextBuffer(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("Buffer capacity may not be negative");
        }
        this.buffer = new char[capacity];
    }

    /**
     * Copies the first len chars of b. A null array is ignored, and a len outside 0..b.length
     * throws.
     */
    public final void append(char[] b, int len) {
        if (b != null) {
            if (b.length < 0 || len < 0 || len + 0 < 0 || len + 0 > b.length) {
                throw new IndexOutOfBoundsException();
            }
            if (len != 0) {
                int newlen = this.len + len;
                // Capacity grows to the larger of double the current capacity and the needed size;
                // e.g. capacity 10 holding 9 chars, plus 2 more, becomes 20, while capacity 4
                // holding 3, plus 5 more, becomes 8.
                if (newlen > this.buffer.length) {
                    char[] newbuffer = new char[Math.max(this.buffer.length << 1, newlen)];
                    System.arraycopy(this.buffer, 0, newbuffer, 0, this.len);
                    this.buffer = newbuffer;
                }
                System.arraycopy(b, 0, this.buffer, this.len, len);
                this.len = newlen;
            }
        }
    }

    /**
     * Bounds must satisfy 0 <= begin <= end <= len; e.g. " ab " over 0..4 gives "ab", and an
     * all-whitespace range gives the empty string.
     */
    public final String substringTrimmed(int begin, int end) {
        if (begin < 0) {
            throw new IndexOutOfBoundsException();
        }
        if (end > this.len) {
            throw new IndexOutOfBoundsException();
        }
        if (begin > end) {
            throw new IndexOutOfBoundsException();
        }
        while (begin < end && NetTextUtils.isWhitespace(this.buffer[begin])) {
            begin++;
        }
        while (end > begin && NetTextUtils.isWhitespace(this.buffer[end - 1])) {
            end--;
        }
        return new String(this.buffer, begin, end - begin);
    }

    public final String toString() {
        return new String(this.buffer, 0, this.len);
    }

    public final boolean regionMatchesIgnoreCase(int offset, String string) {
        int bufLen = this.buffer.length;
        char[] ch = this.buffer;
        int i = offset;
        while (i < bufLen && NetTextUtils.isWhitespace(ch[i])) {
            i++;
        }
        int len = string.length();
        // The match fails at once when the string would run past the end of the array.
        boolean ret = bufLen >= i + len;
        for (int j = 0; j < len && ret; j++) {
            if (ch[i + j] != string.charAt(j)) {
                // Identical chars match directly; others match only if both lowercase to the same
                // ASCII letter.
                ret = toLowerAscii(ch[i + j]) == toLowerAscii(string.charAt(j));
            }
        }
        return ret;
    }

    /**
     * Only 'A'..'Z' change, by adding 32; e.g. 'Q' becomes 'q'.
     */
    private static char toLowerAscii(char c) {
        if (c < 'A' || c > 'Z') {
            return c;
        }
        return (char) (c + ' ');
    }
}
