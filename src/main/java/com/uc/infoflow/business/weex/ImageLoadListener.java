/*
 * Reacts to a finished bitmap load by looking up the file behind the uri in the loader's disk
 * cache. A GIF file goes to GifImageHelper, whose GifCallbackAdapter reports back through this
 * listener; any other image is set directly as the bitmap. notifyResult is the one place the
 * strategy's listener is told, with success meaning a non-null bitmap.
 */
package com.uc.infoflow.business.weex;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.uc.weex.ImageLoaderAdapter;

import java.io.File;

/**
 * Loads an image that may be a GIF for a weex image view: a GIF file in the disk cache is decoded
 * and played, any other image is set as a bitmap. The strategy's listener hears the result.
 */
final class ImageLoadListener extends BaseImageLoadingListener {
    final ImageView target;
    final String url;
    final ImageLoaderAdapter.ImageQuality quality;
    final ImageLoaderAdapter.ImageStrategy strategy;

    ImageLoadListener(ImageView target, String url, ImageLoaderAdapter.ImageQuality quality, ImageLoaderAdapter.ImageStrategy strategy) {
        this.target = target;
        this.url = url;
        this.quality = quality;
        this.strategy = strategy;
    }

    /**
     * Does nothing when the strategy or its listener is null; the last argument is always null.
     */
    static void notifyResult(ImageView target, String url, ImageLoaderAdapter.ImageStrategy strategy, boolean success) {
        if (strategy != null && strategy.getImageListener() != null) {
            strategy.getImageListener().onImageFinish(url, target, success, null);
        }
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The uri reported by the loader is used here, not the url given at construction.
        File file = DiskCacheUtils.findInCache(imageUri, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache());
        // For a GIF the decoded bitmap is dropped and the file is decoded again so it can animate;
        // that result comes through the adapter, not the notifyResult below.
        if (file != null && GifImageHelper.isGifFile(file)) {
            GifImageHelper.loadGif(this.target, imageUri, new GifCallbackAdapter(this));
            return;
        }
        this.target.setImageBitmap(loadedImage);
        // Success means a bitmap arrived; a null bitmap is still set, clearing the view, and
        // reported as failure.
        notifyResult(this.target, imageUri, this.strategy, loadedImage != null);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failures only notify; the view keeps whatever it showed before.
        notifyResult(this.target, imageUri, this.strategy, false);
    }
}
