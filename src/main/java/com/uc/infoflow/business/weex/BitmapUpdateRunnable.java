/*
 * Runnable that, when run, passes its stored bitmap to the holder of the given
 * WeexDrawableImageView's target, reaching it through imageView.target only at run time.
 */
package com.uc.infoflow.business.weex;

import android.graphics.Bitmap;

final class BitmapUpdateRunnable implements Runnable {
    final WeexDrawableImageView imageView;
    final Bitmap bitmap;

    BitmapUpdateRunnable(WeexDrawableImageView weexdrawableimageview, Bitmap bitmap1) {
        this.imageView = weexdrawableimageview;
        bitmap = bitmap1;
    }

    @Override
    public final void run() {
        this.imageView.target.holder.setBitmap(bitmap);
    }
}
