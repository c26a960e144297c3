/*
 * Builds and sends a share request for one picture on a background thread. A non-empty share URL
 * is looked up among the known share platforms. The picture's description becomes the title (with
 * a string resource as fallback) and the content. The bitmap is saved to a file so its path can be
 * attached. The request goes out as a generic share intent message when no platform matched, or as
 * a platform-targeted message otherwise.
 */
package com.uc.infoflow.business.picview;

import android.graphics.Bitmap;
import android.os.Message;

import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.infoflow.R;
import com.uc.infoflow.business.picview.infoflow.PicItem;
import com.uc.infoflow.business.share.SharePlatformList;
import com.uc.infoflow.business.share.export.SharePlatformInfo;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.util.base.string.StringUtils;

import java.io.File;

final class ShareImageTask implements Runnable {
    final String shareUrl;
    final PicItem image;
    final Bitmap bitmap;
    final PicViewController controller;

    ShareImageTask(PicViewController picViewController, String shareUrl, PicItem picItem, Bitmap bitmap) {
        this.controller = picViewController;
        this.shareUrl = shareUrl;
        this.image = picItem;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        SharePlatformInfo platform;
        if (StringUtils.isNotEmpty(this.shareUrl)) {
            platform = new SharePlatformList().findPlatform(this.shareUrl);
        } else {
            platform = null;
        }
        ShareParams shareParams = ShareParams.obtain();
        String title = this.image.getDescription();
        if (StringUtils.isEmpty(title)) {
            title = ResTools.getUCString(R.string.share_title);
        }
        shareParams.mTitle = title;
        shareParams.mimeType = "image/*";
        shareParams.mContent = this.image.getDescription();
        // The title variable is reused to hold the saved file's path.
        title = SystemUtil.saveBitmapToFile(this.bitmap);
        // The image path is set only when saving produced a path and the file exists; otherwise
        // the share goes out without an image.
        if (!StringUtils.isEmpty(title)) {
            File file = new File(title);
            if (file.exists()) {
                shareParams.imagePath = file.getAbsolutePath();
            }
        }
        shareParams.contentType = 2;
        shareParams.targetType = 1;
        Message msg = Message.obtain();
        if (platform == null) {
            // Without a platform the message carries the bare intent; with one, the intent rides
            // on the platform object instead.
            msg.what = MsgIds.reservedId15;
            msg.obj = shareParams.toIntent();
        } else {
            shareParams.platformId = platform.id;
            platform.intent = shareParams.toIntent();
            msg.what = MsgIds.reservedId63;
            msg.obj = platform;
        }
        msg.arg1 = 1;
        MessageSender.getInstance().sendMessage(msg);
    }
}
