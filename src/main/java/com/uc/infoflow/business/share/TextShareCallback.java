package com.uc.infoflow.business.share;

import android.content.Intent;

import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

/**
 * Finishes a plain-text share once URL shortening is done or skipped.
 */
final class TextShareCallback extends ShareUrlShortener.ShortUrlCallback {
    final ShareController controller;
    final String text;
    final Intent intent;

    TextShareCallback(ShareController controller, String str, Intent intent) {
        this.controller = controller;
        this.text = str;
        this.intent = intent;
    }

    @Override
    public final void onShortUrlResult(boolean z, String str, String str2) {
        String str3 = this.text;
        // The short URL is used on success; otherwise the original URL is used. With neither, the
        // text is sent unchanged.
        if (z && StringUtils.isNotEmpty(str)) {
            str3 = str3 + " " + str;
        } else if (StringUtils.isNotEmpty(str2)) {
            str3 = str3 + " " + str2;
        }
        this.intent.putExtra("android.intent.extra.TEXT", str3);
        // The same text goes into "sms_body" so SMS apps fill the message too.
        this.intent.putExtra("sms_body", str3);
        try {
            this.controller.mContext.startActivity(this.intent);
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
    }
}
