package com.uc.infoflow.business.favorite;

import com.uc.util.base.endecode.Md5Utils;

import java.io.UnsupportedEncodingException;

public final class FavoriteStringUtils {
    /**
     * Mode 0 gives the MD5 of str, mode 1 returns str unchanged, and any other mode returns an
     * empty string.
     */
    public static String encodeByMode(int i, String str) {
        switch (i) {
            case 0:
                return Md5Utils.getMD5(str);
            case 1:
                return str;
            default:
                return "";
        }
    }

    /**
     * A null input gives a null result. Every Java platform must support UTF-8, so the catch
     * should not be reached.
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
     * The same rules apply here as in fromUtf8Bytes.
     */
    public static byte[] stringToUtf8Bytes(String str) {
        if (str == null) {
            return null;
        }
        try {
            return str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException unused) {
            return null;
        }
    }
}
