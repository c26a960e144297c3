package com.uc.infoflow.business.novel.util;

import android.os.Environment;

import com.uc.util.base.assistant.ExceptionHandler;

final class LogFlushTask implements Runnable {
    @Override
    public final void run() {
        synchronized (NovelDebugLog.mLock) {
            try {
                if (Environment.getExternalStorageState() != null) {
                    NovelDebugLog.mLogger.flush();
                }
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
            }
        }
    }
}
