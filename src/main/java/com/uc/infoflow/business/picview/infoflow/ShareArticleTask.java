/*
 * Runnable that carries one share request. The text is looked up through SharePlatformList to find
 * a target platform. The article, picture item, bitmap and that platform are then passed to the
 * presenter's static shareArticle.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.graphics.Bitmap;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.business.share.SharePlatformList;
import com.uc.infoflow.business.share.export.SharePlatformInfo;
import com.uc.util.base.string.StringUtils;

final class ShareArticleTask implements Runnable {
    final String text;
    final Article article;
    final PicItem info;
    final Bitmap bitmap;
    final PicInfoFlowPresenter owner;

    ShareArticleTask(PicInfoFlowPresenter picInfoFlowPresenter, String text, Article article, PicItem picItem, Bitmap bitmap) {
        this.owner = picInfoFlowPresenter;
        this.text = text;
        this.article = article;
        this.info = picItem;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        SharePlatformInfo sharePlatform = null;
        // When isNotEmpty rejects the text, no lookup happens and shareArticle receives a null
        // platform.
        if (StringUtils.isNotEmpty(this.text)) {
            SharePlatformList platformList = new SharePlatformList();
            sharePlatform = platformList.findPlatform(this.text);
        }
        PicInfoFlowPresenter.shareArticle(this.article, this.info, this.bitmap, sharePlatform);
    }
}
