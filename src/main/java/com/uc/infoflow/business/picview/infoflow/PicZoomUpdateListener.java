/*
 * Copies each frame's animated fraction into the layer's AnimView, then invalidates the view so it
 * redraws with that fraction.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.animation.ValueAnimator;

public final class PicZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PicDownloadAnimateLayer layer;

    public PicZoomUpdateListener(PicDownloadAnimateLayer picDownloadAnimateLayer) {
        this.layer = picDownloadAnimateLayer;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        PicDownloadAnimateLayer.AnimView animView = this.layer.animView;
        animView.fraction = valueAnimator.getAnimatedFraction();
        animView.invalidate();
    }
}
