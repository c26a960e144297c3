package com.uc.infoflow.business.novel.util;

import android.os.Environment;

import com.uc.util.base.log.DebugLogger;

/**
 * 文件输出日志
 */
public final class NovelDebugLog {

    /**
     * 日志开关,默认为false。
     */
    private static boolean sEnabled = false;

    static byte[] mLock = new byte[0];

    public static void sdLogD(String tag, String msg) {
        if (sEnabled) {
            if (tag != null) {
                tag.length();
            }
            if (msg != null) {
                msg.length();
            }

            synchronized (mLock) {
                if (mLogger == null) {
                    if (mLogger == null) {
                        mLogger = new DebugLogger();
                    }
                    if (sFlushTask == null) {
                        sFlushTask = new LogFlushTask();
                    }
                    String path = Environment.getExternalStorageDirectory().getPath() + "/ReaderApp/";
                    mLogger.setLogPathAndFileName(path, "app_novel.log");
                    mLogger.setMaxLinesForFlush(500);
                }
                mLogger.writeLog(msg);
            }
        }
    }

    static DebugLogger mLogger = null;

    private static Runnable sFlushTask = null;

    public static void commit() {
        if (sEnabled) {
            NovelBackgroundExecutor.getInstance().removeCallbacks(sFlushTask);
            NovelBackgroundExecutor.getInstance().postDelayed(sFlushTask, 100);
        }
    }
}
