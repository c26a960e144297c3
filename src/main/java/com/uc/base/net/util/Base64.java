/*
 * Converts between bytes and Base64 text. encode packs each 3 input bytes into four characters
 * looked up in map, wrapping lines and padding the tail, and decode reverses this while skipping
 * whitespace. Neither method keeps state between calls.
 */
package com.uc.base.net.util;

import java.io.UnsupportedEncodingException;

public final class Base64 {
    /**
     * Indexed by a 6-bit value to give the byte written for it; decode does the reverse mapping
     * with range tests rather than with this table.
     */
    private static final byte[] map = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};

    /**
     * Input shorter than 4 bytes yields an empty array. Any character outside the alphabet,
     * whitespace aside, makes the result null.
     */
    public static byte[] decode(byte[] string) {
        int eIx = string.length;
        // Each 4 characters give at most 3 bytes, so 8 characters reserve 6 and 3 characters
        // reserve none.
        int outLen = eIx / 4 * 3;
        if (outLen == 0) {
            return new byte[0];
        }
        byte[] out = new byte[outLen];
        int pad = 0;
        // Skip trailing whitespace and count the '=' padding
        while (true) {
            // Scans back from the end; eIx then marks where the data characters stop.
            byte by = string[eIx - 1];
            if (by == 10 || by == 13 || by == 32 || by == 9) {
                eIx--;
            } else if (by == 61) {
                pad++;
                eIx--;
            } else {
                break;
            }
        }
        int cc = 0;
        // Counts only alphabet characters, so whitespace inside the text does not shift the
        // 4-character grouping.
        int count = 0;
        int oIx = 0;
        for (int sIx = 0; sIx < eIx; sIx++) {
            int d = string[sIx];
            if (d == 10 || d == 13 || d == 32 || d == 9) {
                continue;
            }
            // Maps letters, digits, '+' and '/' to 6-bit values: 'A'..'Z' 0–25, 'a'..'z' 26–51,
            // '0'..'9' 52–61.
            if (d >= 65 && d <= 90) {
                d -= 65;
            } else if (d >= 97 && d <= 122) {
                d -= 71;
            } else if (d >= 48 && d <= 57) {
                d += 4;
            } else if (d == 43) {
                d = 62;
            } else if (d == 47) {
                d = 63;
            } else {
                return null;
            }
            // cc keeps growing past 24 bits, but only its low 24 bits are ever written out.
            cc = (cc << 6) | ((byte) d);
            // Every fourth character completes 24 bits, which are written out as three bytes.
            if (count % 4 == 3) {
                int i2 = oIx + 1;
                out[oIx] = (byte) ((16711680 & cc) >> 16);
                int i3 = i2 + 1;
                out[i2] = (byte) ((65280 & cc) >> 8);
                oIx = i3 + 1;
                out[i3] = (byte) (cc & 255);
            }
            count++;
        }
        // For 8 characters ending in one '=', the first four write 3 bytes, the next three are
        // held in cc, and this block writes 2 more, returning 5 of the 6 reserved bytes.
        if (pad > 0) {
            // Shifting aligns the leftover bits as if the missing characters were zero. For
            // example, with one '=' three characters give 18 bits, shifted to 24, and two bytes
            // are written. With two '=' one byte is written.
            int cc2 = cc << (pad * 6);
            int i4 = oIx + 1;
            out[oIx] = (byte) ((16711680 & cc2) >> 16);
            if (pad == 1) {
                oIx = i4 + 1;
                out[i4] = (byte) ((65280 & cc2) >> 8);
            } else {
                oIx = i4;
            }
        }
        // Trims the output to the bytes actually written, since padding and whitespace make outLen
        // an overestimate.
        byte[] ret = new byte[oIx];
        System.arraycopy(out, 0, ret, 0, oIx);
        return ret;
    }

    public static String encode(byte[] string, String encoding) throws UnsupportedEncodingException {
        // Sized for the encoded text plus one newline per 76 characters and 3 spare. For example,
        // 57 input bytes give 76 + 1 + 3 = 80.
        byte[] out = new byte[((string.length * 4) / 3) + (((string.length * 4) / 3) / 76) + 3];
        // The largest multiple of 3 not above the length: 10 bytes give 9, handled as three full
        // groups, with 1 byte left for the switch.
        int len3 = string.length - (string.length % 3);
        int count = 0;
        int index = 0;
        // Each pass splits 3 bytes into four 6-bit indexes into map, high bits first.
        for (int ix = 0; ix < len3; ix += 3) {
            int o1 = index + 1;
            out[index] = map[(string[ix] & 255) >> 2];
            int o12 = o1 + 1;
            out[o1] = map[((string[ix] & 3) << 4) | ((string[ix + 1] & 255) >> 4)];
            int o2 = o12 + 1;
            out[o12] = map[((string[ix + 1] & 15) << 2) | ((string[ix + 2] & 255) >> 6)];
            index = o2 + 1;
            out[o2] = map[string[ix + 2] & 63];
            // A newline follows every 76 encoded characters. Subtracting count leaves earlier
            // newlines out of the tally.
            if ((index - count) % 76 == 0 && index != 0) {
                // With 57 input bytes the nineteenth group reaches 76 characters, so the output
                // ends with a newline even when nothing follows.
                out[index] = 10;
                index++;
                count++;
            }
        }
        // A trailing 1 or 2 bytes are encoded with two or one '=' respectively.
        switch (string.length % 3) {
            case 1:
                int o13 = index + 1;
                out[index] = map[(string[len3] & 255) >> 2];
                int o22 = o13 + 1;
                out[o13] = map[(string[len3] & 3) << 4];
                int o3 = o22 + 1;
                out[o22] = 61;
                index = o3 + 1;
                out[o3] = 61;
                break;
            case 2:
                int o14 = index + 1;
                out[index] = map[(string[len3] & 255) >> 2];
                int o23 = o14 + 1;
                out[o14] = map[((string[len3] & 3) << 4) | ((string[len3 + 1] & 255) >> 4)];
                int o32 = o23 + 1;
                out[o23] = map[(string[len3 + 1] & 15) << 2];
                index = o32 + 1;
                out[o32] = 61;
                break;
        }
        // Only the index bytes filled are converted, using the named charset; an unknown name
        // throws UnsupportedEncodingException, and an empty input gives an empty string.
        return new String(out, 0, index, encoding);
    }
}
