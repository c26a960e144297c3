/*
 * Delivers ad load outcomes to an IAdContentListener on the main thread. Each notify method wraps
 * the call in a notify task and hands it to runOnMainThread. That method runs the task at once on
 * the main looper and posts it to the UI thread from any other thread. A null listener means no
 * task is built or sent.
 */
package com.uc.infoflow.business.advertisement.base.utils;

import android.os.Looper;

import com.uc.infoflow.business.advertisement.base.common.AdError;
import com.uc.infoflow.business.advertisement.base.model.AdContent;
import com.uc.infoflow.business.advertisement.base.model.IAdContentListener;
import com.uc.util.base.thread.ThreadManager;

public final class AdListenerUtils {
    /**
     * Runs inline when already on the main looper, otherwise posts to the UI thread; flag
     * and extraFlag are ignored.
     */
    public static void runOnMainThread(Runnable runnable, boolean flag, boolean extraFlag) {
        // Comparing loopers means a call made on the main thread runs synchronously, before notify
        // returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadManager.post(ThreadManager.THREAD_UI, runnable);
        } else {
            runnable.run();
        }
    }

    public static void notifyLoadSuccess(IAdContentListener iAdContentListener, String adKey, AdContent adContent) {
        if (iAdContentListener != null) {
            // SuccessNotifyTask also writes adKey into the content before it calls the listener.
            runOnMainThread(new SuccessNotifyTask(adContent, adKey, iAdContentListener), false, false);
        }
    }

    public static void notifyLoadError(IAdContentListener iAdContentListener, String adKey, AdError adError) {
        if (iAdContentListener != null) {
            runOnMainThread(new ErrorNotifyTask(iAdContentListener, adKey, adError), false, false);
        }
    }
}
