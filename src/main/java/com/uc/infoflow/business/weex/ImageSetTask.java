/*
 * Runs on StarkImageLoader's background thread, where WeexImageLoader.setImage posts it, and
 * chooses how to fill an ImageView from its url. The cases are checked in a fixed order: empty
 * url, inline base64 PNG, inline base64 nine-patch, GIF or extensionless path, and then any other
 * url as a remote bitmap. Base64 decoding happens here, off the UI thread, and the results go to
 * the UI thread through runOnUiThread runnables. The GIF path hands off to GifImageHelper and the
 * remote path to loadRemoteImage.
 */
package com.uc.infoflow.business.weex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.uc.base.system.SystemContextHolder;
import com.uc.weex.ImageLoaderAdapter;

final class ImageSetTask implements Runnable {
  final WeexImageLoader imageLoader;
  final ImageLoaderAdapter.ImageQuality quality;
  final ImageLoaderAdapter.ImageStrategy strategy;
  final String url;
  final ImageView imageView;

  ImageSetTask(WeexImageLoader imageLoader, String url, ImageView imageView, ImageLoaderAdapter.ImageStrategy strategy, ImageLoaderAdapter.ImageQuality quality) {
    this.imageLoader = imageLoader;
    this.url = url;
    this.imageView = imageView;
    this.strategy = strategy;
    this.quality = quality;
  }

  @Override
  public final void run() {
    // An empty or null url hands the task to WeexImageRecycler on the UI thread. The cast requires
    // the app context to be an Activity.
    if (TextUtils.isEmpty(this.url)) {
      ((Activity) SystemContextHolder.AppContext.getContext()).runOnUiThread(new WeexImageRecycler(this));
    } else if (WeexImageLoader.isBase64Png(this.url)) {
      // decodeBase64 returns null on a decode error or OutOfMemoryError, and that null is passed
      // on to the UI runnable as it is.
      Bitmap decodeBase64 = this.imageLoader.decodeBase64(this.url);
      ((Activity) SystemContextHolder.AppContext.getContext()).runOnUiThread(new WeexBitmapRunnable(new WeexBitmapImageView(this.imageLoader, this.imageView.getContext(), this.imageView.getLayoutParams(), this.imageView), decodeBase64));
    } else if (WeexImageLoader.isBase64NinePatch(this.url)) {
      NinePatchDrawable ninePatchDrawable;
      Bitmap decodeNinePatchBase64 = this.imageLoader.decodeNinePatchBase64(this.url);
      // A failed decode, or a bitmap without a nine-patch chunk, leaves ninePatchDrawable null,
      // which is still posted to the UI thread.
      byte[] ninePatchChunk = decodeNinePatchBase64 != null ? decodeNinePatchBase64.getNinePatchChunk() : null;
      if (ninePatchChunk != null) {
        ninePatchDrawable = new NinePatchDrawable(this.imageView.getContext().getResources(), decodeNinePatchBase64, ninePatchChunk, new Rect(), null);
      } else {
        ninePatchDrawable = null;
      }
      ((Activity) SystemContextHolder.AppContext.getContext()).runOnUiThread(new WeexImageLoadRunnable(this, ninePatchDrawable));
    } else if (WeexImageLoader.isGifOrNoExtension(this.url)) {
      String ensureScheme = WeexImageLoader.ensureScheme(this.url);
      WeexUrlImageView weexUrlImageView = new WeexUrlImageView(this, this.imageView.getContext(), ensureScheme);
      GifImageHelper.getInstance();
      GifImageHelper.load(weexUrlImageView, ensureScheme, this.quality, this.strategy);
    } else {
      // All remaining urls go through loadRemoteImage, which skips views whose layout width or
      // height is not a positive size.
      WeexImageLoader.loadRemoteImage(this.imageLoader, this.url, this.imageView, this.quality, this.strategy);
    }
  }
}
