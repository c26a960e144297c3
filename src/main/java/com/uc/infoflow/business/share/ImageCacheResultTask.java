/*
 * A Runnable that carries the arguments of one picture save, so that
 * ShareImageHelper.downloadImage can run later with them. They run on whichever thread the task is
 * posted to.
 */
package com.uc.infoflow.business.share;

/**
 * Back on the UI thread once the web cache has been asked for the picture: loads the picture into
 * the save path, from the cache the web view just filled or from the network.
 */
final class ImageCacheResultTask implements Runnable {
    final ShareImageHelper helper;
    final String imagePath;
    final String url;
    final ShareImageHelper.ImageListener listener;

    ImageCacheResultTask(ShareImageHelper helper, String imagePath, String url, ShareImageHelper.ImageListener listener) {
        this.helper = helper;
        this.imagePath = imagePath;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The stored save path, URL and listener are passed on unchanged. Any result is left to
        // downloadImage and the listener it receives.
        helper.downloadImage(imagePath, url, listener);
    }
}
