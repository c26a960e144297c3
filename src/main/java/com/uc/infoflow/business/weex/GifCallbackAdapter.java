/*
 * Forwards a finished GIF load to ImageLoadListener.notifyResult with the outer listener's target
 * and strategy, always reporting success as true.
 */
package com.uc.infoflow.business.weex;

final class GifCallbackAdapter implements GifImageHelper.GifLoadCallback {
  final ImageLoadListener outer;

  GifCallbackAdapter(ImageLoadListener imageLoadListener) {
    this.outer = imageLoadListener;
  }

  @Override
  public final void onComplete(String str) {
    ImageLoadListener.notifyResult(this.outer.target, str, this.outer.strategy, true);
  }
}
