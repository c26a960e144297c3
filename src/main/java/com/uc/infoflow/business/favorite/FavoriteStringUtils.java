/*
 * Small string helpers: a mode switch between an MD5 digest and pass-through, and conversion
 * between strings and UTF-8 byte arrays.
 */
package com.uc.infoflow.business.favorite;

import com.uc.util.base.endecode.Md5Utils;

import java.io.UnsupportedEncodingException;

public final class FavoriteStringUtils {
    /**
     * Mode 0 gives the MD5 of text, mode 1 returns text unchanged, and any other mode returns an
     * empty string.
     */
    public static String encodeByMode(int mode, String text) {
        switch (mode) {
            case 0:
                return Md5Utils.getMD5(text);
            case 1:
                return text;
            default:
                return "";
        }
    }

    /**
     * Null input gives null, and the checked exception from the charset-name constructor is caught
     * and also gives null.
     */
    public static String fromUtf8Bytes(byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        try {
            return new String(bArr, "UTF-8");
        } catch (UnsupportedEncodingException unused) {
            return null;
        }
    }

    /**
     * Same contract in the other direction: null in gives null out, and a caught encoding
     * exception also yields null.
     */
    public static byte[] stringToUtf8Bytes(String text) {
        if (text == null) {
            return null;
        }
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException unused) {
            return null;
        }
    }
}
