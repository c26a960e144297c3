/*
 * Runnable that passes a decoded ImageDrawable to the load callback of the holder's proxy. The
 * callback is read when the runnable runs, not when it is built, and a null callback means nothing
 * is delivered.
 */
package com.uc.infoflow.channel.widget.humorous;

import com.uc.imagecodec.export.ImageDrawable;

final class LoadCompleteRunnable implements Runnable {
    final ImageLoadHolder holder;
    final ImageDrawable drawable;

    LoadCompleteRunnable(ImageLoadHolder imageLoadHolder, ImageDrawable imageDrawable) {
        this.holder = imageLoadHolder;
        this.drawable = imageDrawable;
    }

    @Override
    public final void run() {
        if (this.holder.proxy.loadCallback != null) {
            this.holder.proxy.loadCallback.onLoadComplete(this.drawable);
        }
    }
}
