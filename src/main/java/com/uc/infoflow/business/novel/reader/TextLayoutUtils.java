/*
 * measure expects breakCount to hold how many characters from offset fit on the line, widths to
 * hold their measured widths and measuredWidth their total. It moves that count to a better break
 * point and returns the adjusted width, and the caller reads breakCount back to find where the
 * next line starts. isBreakChar and skipSpaces help the caller handle line ends and runs of
 * blanks. charWidth measures characters that measure pulls in.
 */
package com.uc.infoflow.business.novel.reader;

/**
 * Line breaking for TextBlock. A line ends at a line break; it does not end inside a Latin word,
 * and the punctuation of ReaderPaintManager.LINE_BREAK_PUNCTUATION is kept off the start of the
 * next line. breakCount carries the character count of the line into and out of measure.
 */
final class TextLayoutUtils {
    /**
     * Static and shared by all callers, so a set, measure and read sequence must not interleave
     * between threads.
     */
    static int breakCount = 0;

    private TextLayoutUtils() {
    }

    static boolean isBreakChar(char c) {
        return c == '\n' || c == '\r';
    }

    /**
     * Number of blanks (ASCII and ideographic spaces, tabs) starting at offset.
     */
    static int skipSpaces(String text, int offset) {
        int count = 0;
        while (offset + count < text.length()) {
            char c = text.charAt(offset + count);
            if (c != ' ' && c != '\t' && c != '\u3000' && c != '\u00a0') {
                break;
            }
            count++;
        }
        return count;
    }

    /**
     * Widths come from the table ReaderPaintManager measures: ASCII by code, a left double quote
     * at 128, and every other character as the ideograph at 129.
     */
    static float charWidth(float[] widthTable, char c) {
        // The table needs at least 130 entries, indices 0 to 129.
        if (c < 128) {
            return widthTable[c];
        }
        if (c == '\u201c') {
            return widthTable[128];
        }
        return widthTable[129];
    }

    private static boolean isLatin(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '\'' || c == '-';
    }

    private static boolean isLineStartForbidden(char c) {
        for (char p : ReaderPaintManager.LINE_BREAK_PUNCTUATION) {
            if (p == c) {
                return true;
            }
        }
        // ASCII punctuation is kept off a line start as well as the listed marks.
        return c == ',' || c == '.' || c == '!' || c == '?' || c == ';' || c == ':';
    }

    /**
     * Moves breakCount back to the start of a Latin word the line would split, or forward over
     * punctuation that would start the next line (widths gets their widths), and returns the
     * width of the breakCount characters including their spacing.
     */
    static float measure(String text, float[] widths, float[] widthTable, int offset, float charSpacing, float measuredWidth) {
        int count = breakCount;
        float width = measuredWidth;
        int end = offset + count;
        // E.g. "hello world" with offset 0 and count 8: end is the 'r' after 'o', so back walks
        // down to 6 at the space. Widths 6 and 7 are taken off, and "world" moves whole to the
        // next line.
        if (end < text.length() && count > 0 && isLatin(text.charAt(end)) && isLatin(text.charAt(end - 1))) {
            int back = count;
            while (back > 0 && isLatin(text.charAt(offset + back - 1))) {
                back--;
            }
            // A word longer than the line is split where it is.
            if (back > 0) {
                for (int i = back; i < count; i++) {
                    width -= widths[i] + charSpacing;
                }
                count = back;
            }
        }
        end = offset + count;
        // Bounded by widths.length so that appended widths never overflow the array; the returned
        // width may then exceed the line width by the marks that were pulled in.
        while (end < text.length() && count < widths.length && isLineStartForbidden(text.charAt(end))) {
            float w = charWidth(widthTable, text.charAt(end));
            widths[count] = w;
            width += w + charSpacing;
            count++;
            end++;
        }
        breakCount = count;
        return width;
    }
}
