/*
 * Image loader listener that acts on one event only: when a download finishes, it moves the file
 * to a save path built by ImageSaver.buildSavePath and hands that path to the owning ImageSaver.
 * Every other loading callback does nothing.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListenerEx;

import java.io.File;

final class ImageLoadCallback implements ImageLoadingListenerEx {
    final ImageSaver owner;

    ImageLoadCallback(ImageSaver owner) {
        this.owner = owner;
    }

    @Override // com.nostra13.universalimageloader.core.assist.ImageLoadingListenerEx
    public final void onImageDownloaded(String imageUri, File imageFile) {
        // The destination is derived from both the image URI and the downloaded file.
        String path = ImageSaver.buildSavePath(imageUri, imageFile);
        // A rename happens only when the downloaded file exists; the boolean from renameTo is not
        // read, and onImageSaved gets the computed path in either case.
        if (imageFile.exists()) {
            imageFile.renameTo(new File(path));
        }
        this.owner.onImageSaved(path);
    }

    /**
     * The start, fail, complete, cancel and event callbacks are all empty.
     */
    @Override // com.nostra13.universalimageloader.core.assist.ImageLoadingListener
    public final void onLoadingStarted(String url, View view) {
    }

    @Override // com.nostra13.universalimageloader.core.assist.ImageLoadingListener
    public final void onLoadingFailed(String url, View view, FailReason failReason) {
    }

    @Override // com.nostra13.universalimageloader.core.assist.ImageLoadingListener
    public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
    }

    @Override // com.nostra13.universalimageloader.core.assist.ImageLoadingListener
    public final void onLoadingCancelled(String url, View view) {
    }

    @Override // com.nostra13.universalimageloader.core.assist.ImageLoadingListenerEx
    public final void onEvent(String imageUri, int eventId) {
    }
}
