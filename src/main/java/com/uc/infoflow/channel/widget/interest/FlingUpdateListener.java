/*
 * Animator update listener that passes each integer value of a ValueAnimator to
 * FlingViewGroup.scrollTo, so the animation sets the group's scroll offset frame by frame.
 */
package com.uc.infoflow.channel.widget.interest;

import android.animation.ValueAnimator;

final class FlingUpdateListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{
	final FlingViewGroup container;

    FlingUpdateListener(FlingViewGroup viewGroup)
    {
        container = viewGroup;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // The cast needs an animator set up with int values, as FlingViewGroup.animateTo does;
        // float values would throw ClassCastException.
        Integer integer = (Integer)valueanimator.getAnimatedValue();
        container.scrollTo(integer.intValue());
    }
}
