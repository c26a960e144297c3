/*
 * Runs on the UI thread to put a loaded drawable, or null, into the task's ImageView and then tell
 * the strategy's listener whether loading succeeded.
 */
package com.uc.infoflow.business.weex;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.uc.weex.ImageLoaderAdapter;

final class WeexImageLoadRunnable implements Runnable {
    final ImageSetTask owner;
    final Drawable drawable;

    WeexImageLoadRunnable(ImageSetTask imageSetTask, Drawable drawable) {
        this.owner = imageSetTask;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        StarkImageLoader instance = StarkImageLoader.SingletonHolder.INSTANCE;
        ImageView imageView = this.owner.imageView;
        ImageLoaderAdapter.ImageStrategy imageStrategy = this.owner.strategy;
        // With no ImageView nothing is set and the listener is not told.
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
            if (imageStrategy != null && imageStrategy.getImageListener() != null) {
                StarkImageLoader.LoadListener loadListener = new StarkImageLoader.LoadListener(imageStrategy.getImageListener());
                // A null drawable clears the view and is reported as a failure; any drawable
                // counts as complete.
                if (drawable == null) {
                    loadListener.onLoadingFailed(null, imageView, null);
                } else {
                    loadListener.onLoadingComplete(null, imageView, null);
                }
            }
        }
    }
}
