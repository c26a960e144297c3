/*
 * Turns each animation frame's integer value into the guide view's overlay alpha, then asks the
 * view to redraw.
 */
package com.uc.infoflow.business.wemedia.guide;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GuideView guideView;
    public AlphaUpdateListener(GuideView guideView) {
        this.guideView = guideView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Black overlay whose alpha follows the animated value
        this.guideView.mBackgroundColor = ((Integer) valueAnimator.getAnimatedValue()).intValue() << 24;
        this.guideView.invalidate();
    }
}
