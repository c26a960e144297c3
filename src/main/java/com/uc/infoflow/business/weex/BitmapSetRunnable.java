/*
 * Runnable that, when run, hands its stored bitmap to the WeexImageTarget's holder through
 * setBitmap, so the assignment can be queued for later.
 */
package com.uc.infoflow.business.weex;

import android.graphics.Bitmap;

final class BitmapSetRunnable implements Runnable {
    final WeexImageTarget target;
    final Bitmap bitmap;

    BitmapSetRunnable(WeexImageTarget weeximagetarget, Bitmap bitmap1) {
        this.target = weeximagetarget;
        bitmap = bitmap1;
    }

    @Override
    public final void run() {
        this.target.holder.setBitmap(bitmap);
    }
}
