/*
 * Hands out SimpleDateFormat instances and caches one per pattern string, but only for callers on
 * the main looper's thread. Any other thread gets a new instance on each call, so the
 * unsynchronized HashMap and the cached formats are only touched from that one thread.
 */
package com.uc.base.net.util;

import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public final class DateFormatCache {
    private static HashMap mSimpleDateFormatCache = new HashMap();

    public static SimpleDateFormat getSimpleDateFormat(String format) {
        SimpleDateFormat simpleDateFormat;
        if (Looper.getMainLooper() != Looper.myLooper()) {
            simpleDateFormat = new SimpleDateFormat(format);
        } else {
            SimpleDateFormat simpleDateFormat2 = (SimpleDateFormat) mSimpleDateFormatCache.get(format);
            if (simpleDateFormat2 != null) {
                simpleDateFormat = simpleDateFormat2;
            } else {
                SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat(format);
                mSimpleDateFormatCache.put(format, simpleDateFormat3);
                simpleDateFormat = simpleDateFormat3;
            }
        }
        return simpleDateFormat;
    }
}
