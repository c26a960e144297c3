package com.uc.infoflow.business.media;

import com.uc.infoflow.business.share.ShareImageHelper;
import com.uc.infoflow.channel.widget.model.ArticleParams;

/**
 * Passes image-save results on to MediaPlayerManager. Success and failure both go to
 * shareArticle with the path as received.
 */
public final class ShareImageCallback implements ShareImageHelper.ImageListener {
    final MediaPlayerManager owner;
    final ArticleParams target;

    public ShareImageCallback(MediaPlayerManager manager, ArticleParams param) {
        owner = manager;
        target = param;
    }

    @Override
    public final void startHandleImage() {
        owner.loadingDialog.show();
    }

    @Override
    public final void handleImageSuccess(String path) {
        owner.shareArticle(path, target);
    }

    @Override
    public final void handleImageFail(String path) {
        owner.shareArticle(path, target);
    }
}
