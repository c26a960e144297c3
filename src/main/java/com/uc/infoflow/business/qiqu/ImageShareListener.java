/*
 * Receives the result of preparing an image for sharing and, on success, turns the image path into
 * a share intent that it passes to the owning window's dispatcher. The start and failure callbacks
 * do nothing, so a failed image produces no share at all.
 */
package com.uc.infoflow.business.qiqu;

import android.content.Intent;
import android.os.Message;

import com.uc.framework.MsgIds;
import com.uc.infoflow.business.share.ShareImageHelper;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.util.base.string.StringUtils;

final class ImageShareListener implements ShareImageHelper.ImageListener {
    final QiquArticleWindow owner;

    ImageShareListener(QiquArticleWindow window) {
        this.owner = window;
    }

    @Override
    public final void startHandleImage() {
    }

    @Override
    public final void handleImageSuccess(String imagePath) {
        // A null or empty path is dropped here, so no share message is sent for it.
        if (!StringUtils.isEmpty(imagePath)) {
            ShareParams shareParams = ShareParams.obtain();
            shareParams.mimeType = "image/*";
            shareParams.shareType = 2;
            shareParams.sourceType = 1;
            shareParams.filePath = imagePath;
            Intent intent = shareParams.buildIntent();
            Message obtain = Message.obtain();
            obtain.what = MsgIds.MSG_SHARE;
            obtain.obj = intent;
            this.owner.mDispatcher.sendMessageDelayed(obtain, 0);
        }
    }

    @Override
    public final void handleImageFail(String errMsg) {
    }
}
