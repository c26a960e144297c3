/*
 * Animator update callback for ClearCacheItem that sets its text size from each animated value and
 * raises the text's alpha with the animation's progress.
 */
package com.uc.infoflow.business.setting;

import android.animation.ValueAnimator;
import android.util.TypedValue;

final class TextFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final ClearCacheItem owner;

    TextFadeListener(ClearCacheItem owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, which are used as pixel sizes; alpha goes from 0
        // to 1 over the animation.
        this.owner.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((float) ((Float) animation.getAnimatedValue())));
        this.owner.textView.setAlpha(animation.getAnimatedFraction());
    }
}
