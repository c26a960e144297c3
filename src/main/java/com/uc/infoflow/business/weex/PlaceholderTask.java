/*
 * Shows a placeholder in an ImageView on the UI thread. setImage posts it alongside the background
 * load. It tries three sources in turn: the universal image loader's memory cache keyed by
 * strategy.placeHolder, a theme drawable named by placeHolder without its first character, and
 * finally place_holder.png. Nothing is set when the strategy is null or its placeHolder is empty.
 */
package com.uc.infoflow.business.weex;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.util.base.string.StringUtils;
import com.uc.weex.ImageLoaderAdapter;

final class PlaceholderTask implements Runnable {
  final WeexImageLoader imageLoader;
  final ImageLoaderAdapter.ImageStrategy strategy;
  final ImageView imageView;

  PlaceholderTask(WeexImageLoader weexImageLoader, ImageLoaderAdapter.ImageStrategy imageStrategy, ImageView imageView) {
    this.imageLoader = weexImageLoader;
    this.strategy = imageStrategy;
    this.imageView = imageView;
  }

  @Override
  public final void run() {
    if (this.strategy != null && StringUtils.isNotEmpty(this.strategy.placeHolder)) {
      Object image = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache().get(this.strategy.placeHolder);
      if (image != null) {
        this.imageView.setImageBitmap((Bitmap)image);
        return;
      }
      // Drops the first character of placeHolder before the resource lookup, so a one-character
      // placeHolder yields an empty name.
      image = ResTools.getDrawable(this.strategy.placeHolder.substring(1));
      if (image != null) {
        this.imageView.setImageDrawable((Drawable)image);
        return;
      }
      this.imageView.setImageDrawable(ResTools.getDrawable("place_holder.png"));
    }
  }
}
