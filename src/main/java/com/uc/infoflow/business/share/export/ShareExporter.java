/*
 * Builds one WeChat SendMessageToWX request from the string extras of a share Intent and sends it
 * through the IWXAPI the exporter creates once in its constructor. share picks an image object or
 * a webpage object, attaches a small JPEG thumbnail whenever the file decodes, and picks the chat
 * or timeline scene from its flag. isAppInstalled creates a separate API object just to ask
 * whether WeChat is installed.
 */
package com.uc.infoflow.business.share.export;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.uc.util.base.string.StringUtils;

import java.io.ByteArrayOutputStream;

/**
 * Sends a share to WeChat, to a chat or to the moments timeline: a picture when the share carries
 * one and is a picture share, else a web page card.
 */
public final class ShareExporter {
    private final IWXAPI wxApi;

    public ShareExporter(Context context) {
        wxApi = WeixinShareFactory.createWxApi(context);
    }

    public static boolean isAppInstalled(Context context) {
        return WeixinShareFactory.createWxApi(context).isWXAppInstalled();
    }

    public final void share(Intent intent, boolean toTimeline) {
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String url = intent.getStringExtra("url");
        String file = intent.getStringExtra("file");
        WXMediaMessage message;
        // Decoding also acts as the check that the file exists and is an image. A missing or
        // unreadable path gives null, so the share becomes a webpage card with no thumbnail.
        Bitmap picture = StringUtils.isNotEmpty(file) ? BitmapFactory.decodeFile(file) : null;
        // An image is sent when the content type is 2 or there is no url to link to. For example,
        // a share with no content_type extra but with a file still counts as type 2 through
        // ShareIntentHelper.
        if (picture != null && (ShareIntentHelper.getContentType(intent) == 2 || StringUtils.isEmpty(url))) {
            WXImageObject imageObject = new WXImageObject();
            imageObject.imagePath = file;
            message = new WXMediaMessage(imageObject);
        } else {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;
            message = new WXMediaMessage(webpageObject);
        }
        message.title = title;
        message.description = content;
        if (picture != null) {
            message.thumbData = toThumbData(picture);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction string that tags this
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // true sends to the moments timeline; false sends to a one-to-one chat.
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * WeChat takes a thumbnail of at most 32 KB: a 120 px square JPEG is well under it.
     */
    private static byte[] toThumbData(Bitmap picture) {
        Bitmap thumb = Bitmap.createScaledBitmap(picture, 120, 120, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The scaled copy is compressed, not the original picture, so the byte count depends only
        // on the 120 by 120 size and on quality 85.
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
