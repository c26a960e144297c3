/*
 * Holds a load task and its decoded drawable. When run, it reads the task's view reference and,
 * only if the view still exists, sets the drawable, starts it and reports the task's url to the
 * task's callback.
 */
package com.uc.infoflow.business.weex;

import android.widget.ImageView;

import com.uc.imagecodec.export.ImageDrawable;

/**
 * Puts a decoded GIF on the task's view, starts it, and tells the task's callback the url.
 */
final class DrawableRunnable implements Runnable {
    final GifImageHelper.LoadGifTask task;
    final ImageDrawable drawable;

    DrawableRunnable(GifImageHelper.LoadGifTask task, ImageDrawable drawable) {
        this.task = task;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        ImageView imageView = (ImageView) this.task.viewRef.get();
        // A view collected meanwhile is skipped.
        if (imageView != null) {
            imageView.setImageDrawable(this.drawable);
            this.drawable.start();
            // The callback is optional; without one the GIF still plays.
            if (this.task.callback != null) {
                this.task.callback.onComplete(this.task.mUrl);
            }
        }
    }
}
