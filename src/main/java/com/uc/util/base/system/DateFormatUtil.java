/*
 * Hands out SimpleDateFormat instances. On the main thread one instance per pattern is cached in a
 * static map and reused, while other threads get a new instance on every call. timeFormat formats
 * a millisecond time with a fixed pattern through the same lookup.
 */
package com.uc.util.base.system;

import android.annotation.SuppressLint;

import com.uc.util.base.thread.ThreadManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * DateFormat使用工具类。封装了Date的创建操作。
 */
public class DateFormatUtil {
    /**
     * The pattern ends with a space, so every timeFormat result has a trailing space.
     */
    private static final String TIME_FORMAT_STRING = "yyyy-MM-dd HH:mm ";
    /**
     * Keyed by pattern string and unbounded. It is read and written only on the main thread, so it
     * needs no locking.
     */
    private static HashMap mSimpleDateFormatCache = new HashMap();

    /**
     * 获取SimpleDateFormat对象，主线程中使用此类的缓存，其他线程每次新建
     * 
     * @param pattern
     * @return
     */
    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        SimpleDateFormat format = null;
        if (!ThreadManager.isMainThread()) {
            // Off the main thread each call builds a new instance, so no cached SimpleDateFormat
            // is used concurrently.
            format = new SimpleDateFormat(pattern);
        } else {
            // A cached instance is shared by every main-thread caller asking for the same pattern.
            // Callers must not pass it to other threads or change its settings, because
            // SimpleDateFormat is not thread-safe.
            format = (SimpleDateFormat) mSimpleDateFormatCache.get(pattern);
            if (format == null) {
                format = new SimpleDateFormat(pattern);
                mSimpleDateFormatCache.put(pattern, format);
            }
        }
        return format;
    }

    /**
     * 格式化time
     * 
     * @param time
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String timeFormat(long time) {
        SimpleDateFormat format = getSimpleDateFormat(TIME_FORMAT_STRING);
        // Formats in the default time zone and locale, because the format is built from the
        // pattern alone.
        return format.format(new Date(time));
    }
}
