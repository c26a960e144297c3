/*
 * Runs on a background thread and saves a raw news splash response body to the file that
 * NewsSplashPreloader.loadPersistedResponse reads back.
 */
package com.uc.infoflow.splashscreen.newssplash;

import android.text.TextUtils;

import com.uc.infoflow.business.advertisement.afp.storage.AfpFileCache;

final class PersistResponseTask implements Runnable {
    final NewsSplashResponseListener listener;
    final String responseText;

    PersistResponseTask(NewsSplashResponseListener newsSplashResponseListener, String responseText) {
        this.listener = newsSplashResponseListener;
        this.responseText = responseText;
    }

    public final void run() {
        // An empty or null body is not written, so the file keeps the last non-empty response.
        if (!TextUtils.isEmpty(this.responseText)) {
            AfpFileCache.writeFile("news_splash_persist_file_response.json", this.responseText);
        }
    }
}
