package com.uc.infoflow.channel.widget.interest;

import android.animation.ValueAnimator;

final class LoadingAnimatorListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{
    final LoadingCircleView layout;

    LoadingAnimatorListener(LoadingCircleView loadingcircleview)
    {
        layout = loadingcircleview;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // The value runs 0.66→1→0.66. Left radius is value×max and right is (1.66 − value)×max, so the
        // circles trade sizes. At value = 1 the left is full and the right is 66%.
        float value = ((Float)valueanimator.getAnimatedValue()).floatValue();
        layout.leftRadius = (int)((float)layout.maxRadius * value);
        layout.rightRadius = (int)((1.6600001F - value) * (float)layout.maxRadius);
        if (layout.isShown())
            layout.invalidate();
    }
}
