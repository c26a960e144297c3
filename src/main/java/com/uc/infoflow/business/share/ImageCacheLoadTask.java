/*
 * Background task that asks the web view's HTTP cache for a picture URL, then posts
 * ImageCacheResultTask to the UI thread with the helper, image path, URL and listener. With a null
 * listener it returns early, so no cache request is made and no result task is posted.
 */
package com.uc.infoflow.business.share;

import com.uc.infoflow.webcontent.WebViewGetHttpCacheHelper;
import com.uc.util.base.thread.ThreadManager;

final class ImageCacheLoadTask implements Runnable {
    final ShareImageHelper helper;
    final String url;
    final String imagePath;
    final ShareImageHelper.ImageListener listener;

    ImageCacheLoadTask(ShareImageHelper helper, String url, String imagePath, ShareImageHelper.ImageListener listener) {
        this.helper = helper;
        this.url = url;
        this.imagePath = imagePath;
        this.listener = listener;
    }

    @Override
    public void run() {
        ShareImageHelper.ImageListener listener = this.listener;

        if (listener == null) {
            return;
        }

        // The instance is obtained before the static stream call is made; the returned value is
        // not kept.
        WebViewGetHttpCacheHelper.getInstance();
        // Asking for the stream makes the web view's cache serve the picture; only the request
        // matters here, so the stream is closed unread.
        java.io.InputStream cached = WebViewGetHttpCacheHelper.getHttpCacheStream(url);
        if (cached != null) {
            try {
                cached.close();
            } catch (java.io.IOException e) {
            }
        }

        // The result task is posted whether or not a cached stream was found, and the stream
        // itself is never passed on, so the UI side gets only the path and URL.
        ThreadManager.post(ThreadManager.THREAD_UI, new ImageCacheResultTask(helper, imagePath, this.url, listener));
    }
}
