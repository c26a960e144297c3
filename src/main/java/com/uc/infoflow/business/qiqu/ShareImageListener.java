/*
 * Receives the outcome of preparing a share image and passes it to
 * QiquArticleWindow.shareWithImage, together with the share params, text, platform info and source
 * captured at construction. Success and failure take the same path, each handing over the picture
 * path it received, so the share goes ahead either way.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.infoflow.business.share.ShareImageHelper;
import com.uc.infoflow.business.share.export.SharePlatformInfo;
import com.uc.infoflow.business.share.export.ShareParams;

final class ShareImageListener implements ShareImageHelper.ImageListener {
    final ShareParams shareInfo;
    final String shareText;
    final SharePlatformInfo callback;
    final int shareSource;
    final QiquArticleWindow window;

    ShareImageListener(QiquArticleWindow window, ShareParams shareInfo, String shareText, SharePlatformInfo shareCallback, int shareSource) {
        this.window = window;
        this.shareInfo = shareInfo;
        this.shareText = shareText;
        this.callback = shareCallback;
        this.shareSource = shareSource;
    }

    @Override
    public final void startHandleImage() {
    }

    @Override
    public final void handleImageSuccess(String picPath) {
        QiquArticleWindow.shareWithImage(this.window, this.shareInfo, this.shareText, this.callback, picPath, this.shareSource);
    }

    @Override
    public final void handleImageFail(String picPath) {
        QiquArticleWindow.shareWithImage(this.window, this.shareInfo, this.shareText, this.callback, picPath, this.shareSource);
    }
}
