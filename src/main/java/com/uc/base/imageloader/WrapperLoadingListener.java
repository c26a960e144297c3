/*
 * Drives what a view shows during a load, based on its ImageLoaderWrapper's config. On start it
 * sets the loading drawable and on failure the error drawable, each only when the config asks for
 * it. On completion it sets the decoded bitmap on the view. The download, event and cancellation
 * callbacks do nothing, so a cancelled load leaves whatever the view last showed.
 */
package com.uc.base.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListenerEx;

import java.io.File;

final class WrapperLoadingListener implements ImageLoadingListenerEx {
    /**
     * Its config supplies both the show flags and the placeholder drawables.
     */
    final ImageLoaderWrapper wrapper;

    WrapperLoadingListener(ImageLoaderWrapper imageLoaderWrapper) {
        this.wrapper = imageLoaderWrapper;
    }

    @Override
    public final void onImageDownloaded(String imageUri, File file) {
    }

    @Override
    public final void onEvent(String imageUri, int eventId) {
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        if (this.wrapper.config.needShowLoading()) {
            ImageLoaderWrapper.setDrawable(this.wrapper.config.getLoadingDrawable(), view);
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (this.wrapper.config.needShowError()) {
            ImageLoaderWrapper.setDrawable(this.wrapper.config.getErrorDrawable(), view);
        }
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The bitmap is set without checking config, so a completed load always replaces the
        // placeholder.
        ImageLoaderWrapper.setBitmap(bitmap, view);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
