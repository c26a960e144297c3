/*
 * Animator listener that sets the owner's translateY to the animated value times translateRange,
 * copies it to the attacher and redraws.
 */
package com.uc.infoflow.business.picview;

import android.animation.ValueAnimator;

final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PhotoImageView owner;

    TranslateUpdateListener(PhotoImageView photoImageView) {
        this.owner = photoImageView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // A value of 0.5 with range 300 gives 150, and the cast truncates.
        owner.translateY = (int)(((Float)valueAnimator.getAnimatedValue()) * owner.translateRange);
        owner.attacher.translateY = owner.translateY;
        owner.invalidate();
    }
}
