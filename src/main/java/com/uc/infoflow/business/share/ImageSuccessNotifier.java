/*
 * Runnable that delivers a successful image result by passing the stored image path to the
 * listener's handleImageSuccess, so the result can be posted and delivered on another thread.
 */
package com.uc.infoflow.business.share;

final class ImageSuccessNotifier implements Runnable {
    final ShareImageHelper helper;
    final ShareImageHelper.ImageListener listener;
    final String imagePath;

    ImageSuccessNotifier(ShareImageHelper helper, ShareImageHelper.ImageListener listener, String imagePath) {
        this.helper = helper;
        this.listener = listener;
        this.imagePath = imagePath;
    }

    @Override
    public final void run() {
        listener.handleImageSuccess(imagePath);
    }
}
