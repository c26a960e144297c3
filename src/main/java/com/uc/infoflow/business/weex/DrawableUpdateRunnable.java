/*
 * When run, it hands the drawable to the holder of the weex image view's target; the holder is
 * reached only at run time, so it must exist by then.
 */
package com.uc.infoflow.business.weex;

import android.graphics.drawable.Drawable;

/**
 * Hands a loaded drawable on to the weex target that asked for it.
 */
final class DrawableUpdateRunnable implements Runnable {
    final WeexDrawableImageView imageView;
    final Drawable drawable;

    DrawableUpdateRunnable(WeexDrawableImageView imageView, Drawable drawable) {
        this.imageView = imageView;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        this.imageView.target.holder.setDrawable(this.drawable);
    }
}
