/*
 * Turns image-loader events into ImageListener calls: failure and cancellation report failure with
 * the stored path, and a finished download is moved to a save path and reported as success; the
 * remaining callbacks do nothing.
 */
package com.uc.infoflow.business.share;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListenerEx;
import com.uc.infoflow.webcontent.webwindow.ImageSaver;

import java.io.File;

final class ShareImageLoadListener implements ImageLoadingListenerEx {
    final ShareImageHelper helper;
    final ShareImageHelper.ImageListener listener;
    /**
     * Holds the save path that downloadImage passes, not the image URL.
     */
    final String imageUrl;

    ShareImageLoadListener(ShareImageHelper helper, ShareImageHelper.ImageListener listener, String imageUrl) {
        this.helper = helper;
        this.listener = listener;
        this.imageUrl = imageUrl;
    }

    public final void onEvent(String imageUri, int i) {
    }

    public final void onLoadingStarted(String imageUri, View view) {
    }

    public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
        this.listener.handleImageFail(this.imageUrl);
    }

    public final void onLoadingCancelled(String imageUri, View view) {
        this.listener.handleImageFail(this.imageUrl);
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    }

    public final void onImageDownloaded(String url, File originalFile) {
        // Derived from the loader's URL and downloaded file, not from the stored path.
        String buildSavePath = ImageSaver.buildSavePath(url, originalFile);
        // Success is reported with the derived path whether or not the downloaded file existed
        // here.
        if (originalFile.exists()) {
            File renamedFile = new File(buildSavePath);
            originalFile.renameTo(renamedFile);
        }
        listener.handleImageSuccess(buildSavePath);
    }
}
