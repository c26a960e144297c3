/*
 * Runnable that resets an image holder by setting both its bitmap and its drawable to null when
 * run.
 */
package com.uc.infoflow.business.weex;

import com.uc.weex.ImageLoaderAdapter;

final class DrawableClearRunnable implements Runnable {
    final WeexImageLoader loader;
    final ImageLoaderAdapter.BitmapDrawableAware holder;

    DrawableClearRunnable(WeexImageLoader weeximageloader, ImageLoaderAdapter.BitmapDrawableAware bitmapdrawableaware) {
        this.loader = weeximageloader;
        holder = bitmapdrawableaware;
    }

    @Override
    public final void run() {
        // Both slots are cleared so neither an earlier bitmap nor an earlier drawable stays set on
        // the holder.
        holder.setBitmap(null);
        holder.setDrawable(null);
    }
}
