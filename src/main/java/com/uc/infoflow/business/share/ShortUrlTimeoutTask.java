/*
 * Posted on the UI thread 5 seconds after a short-URL request is sent. If no reply has come by
 * then, it marks the request cancelled and answers the callback with failure and the original URL.
 */
package com.uc.infoflow.business.share;

final class ShortUrlTimeoutTask implements Runnable {
    final ShareUrlShortener owner;
    final ShareUrlShortener.ShortUrlRequest request;
    final ShareUrlShortener.ShortUrlCallback callback;
    final String originalUrl;

    ShortUrlTimeoutTask(ShareUrlShortener owner, ShareUrlShortener.ShortUrlRequest request, ShareUrlShortener.ShortUrlCallback callback, String originalUrl) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
        this.originalUrl = originalUrl;
    }

    @Override
    public final void run() {
        if (!request.responded) {
            // Setting cancelled before the callback runs makes any later reply skip its callback,
            // so the caller gets one answer.
            request.cancelled = true;
            callback.onShortUrlResult(false, null, originalUrl);
        }
    }
}
