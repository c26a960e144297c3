/*
 * A mutable bag of share fields. Callers fill it directly after obtain or create, then turn it
 * into an ACTION_SEND Intent with build; toIntent and buildIntent make the same call. Strings are
 * added only when non-null, while ints are always added, with -1 meaning unset, so readers see a
 * missing value as null or -1. The static getters and ShareIntentHelper read these extras back by
 * the same keys, which must stay in step with build.
 */
package com.uc.infoflow.business.share.export;

import android.content.Intent;
import android.net.Uri;

import com.uc.business.ParamUtil;
import com.uc.util.base.string.StringUtils;

import java.io.File;

/**
 * What to share, gathered field by field and turned into the share Intent the share controllers
 * read. The static getters read the same extras back.
 */
public final class ShareParams {
    public String mTitle;
    public String mContent;
    public String summary;
    public String url;
    /**
     * Page the shared thing came from, when it is not url itself.
     */
    public String pageUrl;
    /**
     * Used both as the Intent type and as the "mine_type" extra that
     * ShareIntentHelper.buildShareIntent reads back.
     */
    public String mimeType = "text/plain";
    public String imageUrl;
    public String imagePath;
    public String filePath;
    public String itemId;
    /**
     * Written under "platform_id". When it is empty, targetId is written under that key instead.
     */
    public String platformId;
    public String targetId;
    public String extraInfo;
    public String receiverName;
    /**
     * -1 in every int field marks it as unset, matching the defaults the readers pass to
     * getIntExtra.
     */
    public int sourceType = -1;
    public int shareType = -1;
    public int contentType = -1;
    public int targetType = -1;
    public int shareSource = -1;
    public int shareEntry = -1;
    public int shareMode = -1;
    public int displayMode = -1;
    public int imageType = -1;
    public int windowId = -1;

    /**
     * A new set of parameters; the image url starts as the share icon the cloud parameters name.
     */
    public static ShareParams obtain() {
        ShareParams params = new ShareParams();
        // A cloud parameter may supply the default share image. An empty or missing value leaves
        // imageUrl null.
        String icon = ParamUtil.getParam("share_default_image_url");
        if (StringUtils.isNotEmpty(icon)) {
            params.imageUrl = icon;
        }
        return params;
    }

    public static ShareParams create() {
        return obtain();
    }

    public final Intent build() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra("mine_type", mimeType);
        putString(intent, "title", mTitle);
        putString(intent, "content", mContent);
        putString(intent, "summary", summary);
        putString(intent, "url", url);
        putString(intent, "page_url", pageUrl);
        putString(intent, "image_url", imageUrl);
        putString(intent, "item_id", itemId);
        // An empty platformId such as "" gives way to targetId. When the chosen value is null,
        // nothing is written under the key.
        putString(intent, "platform_id", StringUtils.isNotEmpty(platformId) ? platformId : targetId);
        putString(intent, "extra_info", extraInfo);
        putString(intent, "receiver_name", receiverName);
        intent.putExtra("source_type", sourceType);
        intent.putExtra("share_type", shareType);
        intent.putExtra("content_type", contentType);
        intent.putExtra("target_type", targetType);
        intent.putExtra("share_source", shareSource);
        // The entry value is stored under "entrance_type", whose name differs from the field name.
        intent.putExtra("entrance_type", shareEntry);
        intent.putExtra("share_mode", shareMode);
        intent.putExtra("display_mode", displayMode);
        intent.putExtra("image_source_type", imageType);
        intent.putExtra("window_id", windowId);
        // A picture travels both as the file path the controllers read and as the stream the
        // receiving app reads.
        String file = StringUtils.isNotEmpty(imagePath) ? imagePath : filePath;
        // imagePath wins over filePath when both are set. With neither set, no file extra or
        // stream is added.
        if (StringUtils.isNotEmpty(file)) {
            intent.putExtra("file", file);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file)));
        }
        return intent;
    }

    public final Intent toIntent() {
        return build();
    }

    public final Intent buildIntent() {
        return build();
    }

    private static void putString(Intent intent, String key, String value) {
        if (value != null) {
            intent.putExtra(key, value);
        }
    }

    /**
     * Makes the extras readable with this class's loader before they are looked at.
     */
    public static void prepareIntent(Intent intent) {
        if (intent != null) {
            // Setting the loader lets extras that are Parcelables of this app's own classes be
            // unmarshalled. A null Intent is ignored.
            intent.setExtrasClassLoader(ShareParams.class.getClassLoader());
        }
    }

    public static int getShareType(Intent intent) {
        return intent.getIntExtra("share_type", -1);
    }

    public static String getTitle(Intent intent) {
        return intent.getStringExtra("title");
    }

    public static String getSummary(Intent intent) {
        return intent.getStringExtra("summary");
    }

    public static String getTargetUrl(Intent intent) {
        return intent.getStringExtra("url");
    }

    /**
     * The picture to show with the share: a local file when there is one, else the image url.
     */
    public static String getImageUrl(Intent intent) {
        String file = intent.getStringExtra("file");
        if (StringUtils.isNotEmpty(file)) {
            return "file://" + file;
        }
        return intent.getStringExtra("image_url");
    }

    /**
     * Platforms the sharer hides, comma separated in "invisible_platforms".
     */
    public static String[] getExcludedPlatformIds(Intent intent) {
        return splitIds(intent.getStringExtra("invisible_platforms"));
    }

    /**
     * Platforms the sharer limits the choice to, comma separated in "visible_platforms".
     */
    public static String[] getIncludedPlatformIds(Intent intent) {
        return splitIds(intent.getStringExtra("visible_platforms"));
    }

    private static String[] splitIds(String ids) {
        // A missing or empty list gives null rather than an empty array, so callers must check for
        // null. "a,b" gives two ids, and String.split drops a trailing comma.
        if (StringUtils.isEmpty(ids)) {
            return null;
        }
        return ids.split(",");
    }
}
