/*
 * Animator listener for PicDownloadAnimateLayer. When the animation starts it sets the layer's
 * root layout background to transparent (colour 0), and when the animation ends it calls the
 * layer's cancel.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class PicFadeOutListener extends AnimatorListenerAdapter {
    final PicDownloadAnimateLayer layer;

    public PicFadeOutListener(PicDownloadAnimateLayer picDownloadAnimateLayer) {
        this.layer = picDownloadAnimateLayer;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.layer.rootLayout.setBackgroundColor(0);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.layer.cancel();
    }
}
