/*
 * Finishes a text share once the URL-shortening step reports back: it appends a URL to the
 * prepared text, stores the result in the intent and starts the activity through the controller's
 * context.
 */
package com.uc.infoflow.business.share;

import android.content.Intent;

import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

final class TextShareCallback extends ShareUrlShortener.ShortUrlCallback {
    final ShareController controller;
    final String text;
    final Intent intent;

    TextShareCallback(ShareController controller, String text, Intent intent) {
        this.controller = controller;
        this.text = text;
        this.intent = intent;
    }

    @Override
    public final void onShortUrlResult(boolean success, String url, String originalUrl) {
        String message = this.text;
        // The short URL wins when the request succeeded; otherwise the original URL is used, and
        // with neither the text goes alone. For example, "hi" with short URL "s" gives "hi s".
        if (success && StringUtils.isNotEmpty(url)) {
            message = message + " " + url;
        } else if (StringUtils.isNotEmpty(originalUrl)) {
            message = message + " " + originalUrl;
        }
        // The same text goes into both the standard text extra and sms_body.
        this.intent.putExtra("android.intent.extra.TEXT", message);
        this.intent.putExtra("sms_body", message);
        try {
            // A launch failure is handed to the exception handler, not thrown to the caller.
            this.controller.mContext.startActivity(this.intent);
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
    }
}
