/*
 * Loads one image for a weex target off the UI thread, choosing a branch by the form of the url.
 * The first three branches post the finished bitmap or drawable to the UI thread through a small
 * runnable that carries this task back to its holder. The last branch posts nothing here. It hands
 * a WeexDrawableImageView, built around this task, to the shared StarkImageLoader, which delivers
 * the image later.
 */
package com.uc.infoflow.business.weex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.weex.ImageLoaderAdapter;

/**
 * Runs on the background thread for a weex target that takes bitmaps or drawables: data urls are
 * decoded here, "res://" names come from the theme, other urls load through the image loader.
 * The result reaches the target on the UI thread.
 */
final class WeexImageTarget implements Runnable {
    final WeexImageLoader imageLoader;
    final String url;
    final ImageLoaderAdapter.BitmapDrawableAware holder;
    final ImageLoaderAdapter.ImageQuality quality;
    final ImageLoaderAdapter.ImageStrategy strategy;

    WeexImageTarget(WeexImageLoader imageLoader, String url, ImageLoaderAdapter.BitmapDrawableAware holder, ImageLoaderAdapter.ImageQuality quality, ImageLoaderAdapter.ImageStrategy strategy) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.holder = holder;
        this.quality = quality;
        this.strategy = strategy;
    }

    @Override
    public final void run() {
        // The application context is cast to an Activity to reach runOnUiThread, which every
        // branch except the loader one depends on.
        Activity activity = (Activity) SystemContextHolder.AppContext.getContext();
        if (WeexImageLoader.isBase64Png(this.url)) {
            Bitmap bitmap = this.imageLoader.decodeBase64(this.url);
            activity.runOnUiThread(new BitmapSetRunnable(this, bitmap));
        } else if (WeexImageLoader.isBase64NinePatch(this.url)) {
            Bitmap bitmap = this.imageLoader.decodeNinePatchBase64(this.url);
            // A nine-patch is usable only with its chunk. A failed decode and a bitmap without a
            // chunk both give a null drawable, which is still posted to the target.
            byte[] chunk = bitmap != null ? bitmap.getNinePatchChunk() : null;
            // The empty Rect is the drawable's padding.
            NinePatchDrawable drawable = chunk != null ? new NinePatchDrawable(this.imageLoader.mContext.getResources(), bitmap, chunk, new Rect(), null) : null;
            activity.runOnUiThread(new NinePatchApplyRunnable(this, drawable));
        } else if (WeexImageLoader.isResourceUrl(this.url)) {
            // "res://" is 6 characters; the rest names the theme picture.
            Drawable drawable = ResTools.getDrawable(this.url.substring(6));
            activity.runOnUiThread(new DrawableApplyRunnable(this, drawable));
        } else {
            WeexDrawableImageView view = new WeexDrawableImageView(this, this.imageLoader.mContext);
            // The url gets a scheme through ensureScheme before loading, and the view receives the
            // result instead of a runnable posted from here.
            StarkImageLoader.SingletonHolder.INSTANCE.loadImage(WeexImageLoader.ensureScheme(this.url), view, this.strategy);
        }
    }
}
