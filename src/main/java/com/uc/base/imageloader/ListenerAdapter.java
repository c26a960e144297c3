/*
 * Adapts the loader's ImageLoadingListener callbacks to an ImageLoaderWrapper.IListener. Each of
 * the four events is forwarded with the same image URI. The view is dropped and the owning wrapper
 * is passed in its place. Failure also forwards the FailReason, and completion forwards the
 * decoded bitmap.
 */
package com.uc.base.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ListenerAdapter implements ImageLoadingListener {
    /**
     * Receives every forwarded event and is never null-checked.
     */
    final ImageLoaderWrapper.IListener listener;
    final ImageLoaderWrapper wrapper;

    ListenerAdapter(ImageLoaderWrapper imageLoaderWrapper, ImageLoaderWrapper.IListener listener) {
        this.wrapper = imageLoaderWrapper;
        this.listener = listener;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        this.listener.onLoadingStart(imageUri, this.wrapper);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.listener.onLoadingFail(imageUri, failReason, this.wrapper);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        this.listener.onLoadingComplete(imageUri, bitmap, this.wrapper);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        this.listener.onLoadingCancelled(imageUri, this.wrapper);
    }
}
