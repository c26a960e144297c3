/*
 * Holds the title, URL, content and tag of a share, and once the share image is ready it passes
 * them with the image path to QiquArticleWindow.shareWithImage. When the image fails, a default
 * share image is first saved to the same path, so shareWithImage runs in both cases with that
 * path.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.base.system.SystemUtil;
import com.uc.infoflow.business.share.ShareImageHelper;

final class ShareImageCallback implements ShareImageHelper.ImageListener {
    final QiquArticleWindow owner;
    final String shareTitle;
    final String shareUrl;
    final String content;
    final String shareTag;

    ShareImageCallback(QiquArticleWindow window, String tempTitle, String tempUrl, String tempContent, String tempTag) {
        this.owner = window;
        this.shareTitle = tempTitle;
        this.shareUrl = tempUrl;
        this.content = tempContent;
        this.shareTag = tempTag;
    }

    @Override
    public final void startHandleImage() {
    }

    @Override
    public final void handleImageSuccess(String imagePath) {
        QiquArticleWindow.shareWithImage(this.owner, this.shareTitle, this.shareUrl, this.content, this.shareTag, imagePath);
    }

    @Override
    public final void handleImageFail(String imagePath) {
        SystemUtil.saveToFile(SystemUtil.getDefaultShareImage(), imagePath);
        QiquArticleWindow.shareWithImage(this.owner, this.shareTitle, this.shareUrl, this.content, this.shareTag, imagePath);
    }
}
