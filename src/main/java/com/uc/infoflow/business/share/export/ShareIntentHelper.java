/*
 * Static readers for the extras of a share Intent, using the same keys that ShareParams.build
 * writes. buildShareIntent copies such an Intent into a generic ACTION_SEND for other apps. Only
 * getUrl accepts a null Intent; the other methods call straight into it.
 */
package com.uc.infoflow.business.share.export;

import android.content.Intent;
import android.net.Uri;

import com.uc.util.base.string.StringUtils;

import java.io.File;

/**
 * Reads the share Intent that ShareParams builds and turns it into the Intent another app gets.
 */
public final class ShareIntentHelper {
    public static String getPlatformId(Intent intent) {
        return intent.getStringExtra("platform_id");
    }

    public static String getFilePath(Intent intent) {
        return intent.getStringExtra("file");
    }

    public static String getUrl(Intent intent) {
        return intent == null ? null : intent.getStringExtra("url");
    }

    /**
     * 2 means the share is a picture.
     */
    public static int getContentType(Intent intent) {
        // The type falls back to 2 only when the extra is absent and a file path is present. An
        // explicit value is returned unchanged, even when it is not 2.
        int contentType = intent.getIntExtra("content_type", -1);
        if (contentType == -1 && StringUtils.isNotEmpty(intent.getStringExtra("file"))) {
            return 2;
        }
        return contentType;
    }

    public static int getShareType(Intent intent) {
        return intent.getIntExtra("share_type", -1);
    }

    /**
     * A SEND Intent carrying all extras of the share, with the text, subject and picture put where
     * other apps look for them.
     */
    public static Intent buildShareIntent(Intent source) {
        // Copying the source keeps every extra, including the app's own keys, so the receiving app
        // sees them as well.
        Intent intent = new Intent(source);
        intent.setAction(Intent.ACTION_SEND);
        String mimeType = source.getStringExtra("mine_type");
        // The mime type is read from the "mine_type" extra that ShareParams.build writes. It
        // defaults to text/plain when that extra is missing or empty.
        intent.setType(StringUtils.isNotEmpty(mimeType) ? mimeType : "text/plain");
        String title = source.getStringExtra("title");
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        String content = source.getStringExtra("content");
        String url = source.getStringExtra("url");
        StringBuilder text = new StringBuilder();
        if (content != null) {
            text.append(content);
        }
        // The url is added only when the content does not already contain it. Content "see x1"
        // with url "x1" stays "see x1", while content "Hi" becomes "Hi x1".
        if (url != null && (content == null || !content.contains(url))) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(url);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        String file = source.getStringExtra("file");
        if (StringUtils.isNotEmpty(file)) {
            // Any non-empty path is attached as a file Uri without checking that the file exists.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file)));
        }
        return intent;
    }
}
