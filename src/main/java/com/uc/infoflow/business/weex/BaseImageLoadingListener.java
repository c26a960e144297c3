/*
 * Implements every callback of the image loader's extended listener as an empty method, so
 * subclasses such as ImageLoadListener override only the results they react to. Start, cancel,
 * download and event calls they leave alone are simply ignored. Nothing is kept between calls.
 */
package com.uc.infoflow.business.weex;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListenerEx;

import java.io.File;

/**
 * A loading listener whose callbacks do nothing until a subclass overrides the ones it needs;
 * it is also told of the downloaded file.
 */
abstract class BaseImageLoadingListener implements ImageLoadingListenerEx {
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onImageDownloaded(String imageUri, File file) {
    }

    @Override
    public void onEvent(String imageUri, int eventId) {
    }
}
