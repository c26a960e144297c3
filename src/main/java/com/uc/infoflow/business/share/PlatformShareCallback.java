/*
 * Receives the outcome of a short-URL request for one share target. It puts the URL to share into
 * the intent as the "url" extra, then posts the intent to the owner's dispatcher under the message
 * id that matches the platform id.
 */
package com.uc.infoflow.business.share;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.uc.framework.MsgIds;
import com.uc.infoflow.business.share.export.SharePlatformInfo;
import com.uc.util.base.string.StringUtils;

final class PlatformShareCallback extends ShareUrlShortener.ShortUrlCallback {
    final ShareController owner;
    final Intent intent;
    final SharePlatformInfo platform;

    PlatformShareCallback(ShareController owner, Intent intent, SharePlatformInfo platform) {
        this.owner = owner;
        this.intent = intent;
        this.platform = platform;
    }

    @Override
    public final void onShortUrlResult(boolean shortSuccess, String shortUrl, String originalUrl) {
        // The short URL is used only when shortening succeeded and returned non-empty text. In
        // every other case, including a failure or a timeout from ShareUrlShortener, the original
        // URL goes under the same extra.
        if (shortSuccess && StringUtils.isNotEmpty(shortUrl)) {
            intent.putExtra("url", shortUrl);
        } else {
            intent.putExtra("url", originalUrl);
        }

        Message msg = Message.obtain();
        SharePlatformInfo p = platform;
        int msgId;
        // Ids are matched exactly. For example, "Qzone" yields SHARE_TO_QZONE, while "ClipBoard"
        // and any id not listed yield -1.
        if (TextUtils.equals("QQ", p.id)) {
            msgId = MsgIds.SHARE_TO_QQ;
        } else if (TextUtils.equals("Qzone", p.id)) {
            msgId = MsgIds.SHARE_TO_QZONE;
        } else if (TextUtils.equals("WechatFriends", p.id)) {
            msgId = MsgIds.SHARE_TO_WECHAT_FRIENDS;
        } else if (TextUtils.equals("WechatTimeline", p.id)) {
            msgId = MsgIds.SHARE_TO_WECHAT_TIMELINE;
        } else if (TextUtils.equals("SinaWeibo", p.id)) {
            msgId = MsgIds.SHARE_TO_SINA_WEIBO;
        } else if (TextUtils.equals("ClipBoard", p.id)) {
            msgId = -1; // clipboard has no share message
        } else if (TextUtils.equals("DingDing", p.id)) {
            msgId = MsgIds.SHARE_TO_DINGDING;
        } else {
            msgId = -1;
        }
        msg.what = msgId;
        msg.obj = intent;
        // The message is sent with no delay whatever the id, including -1, and carries the intent
        // as obj.
        owner.dispatcher.sendMessage(msg, 0L);
    }
}
