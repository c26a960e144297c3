/*
 * Animator callback that scales the tip dialog's height by the animated float, e.g. a value of 0.5
 * with tipsHeight 200 gives a height of 100.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SubscribeTipDialog dialog;

    HeightUpdateListener(SubscribeTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = dialog.tipsHeight * (Float) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams params = dialog.getLayoutParams();
        // When getLayoutParams returns null, this frame is skipped.
        if (params != null) {
            // The cast truncates, so 99.9 becomes 99; calling setLayoutParams again makes the view
            // lay out at the new height.
            params.height = (int) fraction;
            dialog.setLayoutParams(params);
        }
    }
}
