/*
 * A Runnable that defers an image download: it captures the helper, save path, URL and listener at
 * construction and, when run, hands them unchanged to the helper's downloadImage.
 */
package com.uc.infoflow.business.share;

final class ImageShareTask implements Runnable {
    final String savePath;
    final ShareImageHelper helper;
    final ShareImageHelper.ImageListener listener;
    final String url;

    ImageShareTask(ShareImageHelper shareImageHelper, String savePath, String url, ShareImageHelper.ImageListener imageListener) {
        this.helper = shareImageHelper;
        this.savePath = savePath;
        this.url = url;
        this.listener = imageListener;
    }

    @Override
    public final void run() {
        this.helper.downloadImage(this.savePath, this.url, this.listener);
    }
}
