package com.uc.infoflow.business.novel.util;

import android.os.HandlerThread;

import com.uc.framework.NovelHandler;

/**
 * 后台线程
 */
public final class NovelBackgroundExecutor {

    private static NovelBackgroundExecutor sInstance = new NovelBackgroundExecutor();

    private HandlerThread backgroundThread = null;
    private NovelHandler backgroundHandler = null;

    public static NovelBackgroundExecutor getInstance() {
        return sInstance;
    }

    private NovelBackgroundExecutor() {
    }

    private synchronized void createBackgroundThread() {
        if (backgroundThread == null) {
            backgroundThread = new HandlerThread("novelmodelthread", 5);
            backgroundThread.start();
            backgroundHandler = new NovelHandler("NovelBackgroundHandler", backgroundThread.getLooper());
        }
    }

    public final void postDelayed(Runnable runnable, long timeout) {
        createBackgroundThread();
        backgroundHandler.postDelayed(runnable, timeout);
    }

    public final void removeCallbacks(Runnable runnable) {
        createBackgroundThread();
        backgroundHandler.removeCallbacks(runnable);
    }
}
