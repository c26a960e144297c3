/*
 * Bridges ShareImageHelper to ArticleCardController. The listener keeps the share parameters, the
 * platform id, the platform info and the type, and passes them with the image path to
 * shareWithIntent when image handling ends. Success and failure take the same path; only the path
 * the helper supplies differs.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.infoflow.business.share.ShareImageHelper;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.infoflow.business.share.export.SharePlatformInfo;

/**
 * Shares a card article once its share image is saved; a failed save still shares, with the path given.
 */
final class CardShareImageListener implements ShareImageHelper.ImageListener {
    final ArticleCardController controller;
    final ShareParams shareParams;
    final String platformId;
    final SharePlatformInfo platform;
    final int type;

    CardShareImageListener(ArticleCardController controller, ShareParams shareParams, String platformId, SharePlatformInfo platform, int type) {
        this.controller = controller;
        this.shareParams = shareParams;
        this.platformId = platformId;
        this.platform = platform;
        this.type = type;
    }

    @Override
    public final void startHandleImage() {
    }

    @Override
    public final void handleImageSuccess(String imagePath) {
        ArticleCardController.shareWithIntent(this.controller, this.shareParams, this.platformId, this.platform, imagePath, this.type);
    }

    @Override
    public final void handleImageFail(String imagePath) {
        ArticleCardController.shareWithIntent(this.controller, this.shareParams, this.platformId, this.platform, imagePath, this.type);
    }
}
