/*
 * Runs on the UI thread and puts a bitmap into the wrapped ImageView, tiling it when the target
 * layout is too large for one GL texture.
 */
package com.uc.infoflow.business.weex;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.uc.infoflow.business.picview.TiledBitmapDrawable;

final class WeexBitmapRunnable implements Runnable {

    final WeexBitmapImageView owner;

    final Bitmap bitmap;

    WeexBitmapRunnable(WeexBitmapImageView weexBitmapImageView, Bitmap bitmap) {
        this.owner = weexBitmapImageView;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // The limit is the GL maximum texture size less 50, capped at 10000; e.g. 4096 gives 4046,
        // and a result of 0 or less turns tiling off.
        int min = Math.min(WeexImageLoader.getGlMaxTextureSize() - 50, 10000);
        // Bitmaps larger than the GL texture limit are drawn tiled
        if (min > 0 && (this.owner.layoutParams.height > min || this.owner.layoutParams.width > min)) {
            // Any failure while building the tiled drawable falls through to a plain
            // setImageBitmap.
            try {
                TiledBitmapDrawable tiledBitmapDrawable = new TiledBitmapDrawable(this.bitmap);
                tiledBitmapDrawable.bitmap = null;
                this.owner.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                this.owner.imageView.setImageDrawable(tiledBitmapDrawable);
                return;
            } catch (Throwable th) {
            }
        }
        this.owner.imageView.setImageBitmap(this.bitmap);
    }
}
