/*
 * Animator listener that calls the play manager's applyProgress on each frame with the fixed param
 * and a value moved linearly from baseValue by deltaValue.
 */
package com.uc.infoflow.channel.widget.video;

import android.animation.ValueAnimator;

final class ParamAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    final VideoPlayManager host;
    final float param;
    final float baseValue;
    final float deltaValue;

    ParamAnimUpdater(VideoPlayManager videoPlayManager, float param, float baseValue, float deltaValue) {
        this.host = videoPlayManager;
        this.param = param;
        this.baseValue = baseValue;
        this.deltaValue = deltaValue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        // For example, baseValue 0 and deltaValue 100 pass 25 at fraction 0.25 and 100 at fraction
        // 1.
        this.host.applyProgress(this.param, (animatedFraction * this.deltaValue) + this.baseValue);
    }
}
