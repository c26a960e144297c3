/*
 * Fades in all of the card's labels together, setting each one's alpha to the animator's eased
 * fraction on every frame, from the 0 set at creation up to fully opaque.
 */
package com.uc.infoflow.business.userrole;

import android.animation.ValueAnimator;

import com.uc.framework.ui.widget.TextView;

import java.util.List;

final class LabelAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final RotatingCardView card;
    
    LabelAlphaListener(RotatingCardView view) {
        card = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float animatedFraction = animator.getAnimatedFraction();
        
        for (TextView view : (List<TextView>) card.labels) {
            view.setAlpha(animatedFraction);
        }
    }
}
