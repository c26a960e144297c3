/*
 * Runnable that saves an image by url through its ImageSaver and, when that synchronous save
 * fails, falls back to loading the image with Universal Image Loader.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.graphics.Bitmap;

final class ImageLoadRunnable implements Runnable {
    final ImageSaver mTarget;
    final String url;
    final boolean mUseCache;

    ImageLoadRunnable(ImageSaver imageSaver, String url, boolean z) {
        this.mTarget = imageSaver;
        this.url = url;
        this.mUseCache = true;
    }

    @Override
    public final void run() {
        // The save result is stored in isSaving on the target, so true means the image was saved
        // and no load follows.
        this.mTarget.isSaving = this.mTarget.saveImageSync(this.url);
        if (!this.mTarget.isSaving && this.mUseCache) {
            // The fallback decodes to RGB_565 and caches on disk; ImageLoadCallback receives the
            // result for the same ImageSaver.
            com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565);
            builder.cacheOnDisk(true);
            com.nostra13.universalimageloader.core.DisplayImageOptions options = builder.build();
            ImageLoadCallback imageLoadCallback = new ImageLoadCallback(this.mTarget);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(this.url, options, com.nostra13.universalimageloader.core.assist.ImageLoadingListenerEx.Downloads.wrap(imageLoadCallback));
        }
    }
}
