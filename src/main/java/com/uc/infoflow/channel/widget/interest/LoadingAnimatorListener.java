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
        // The value runs 0.66→1→0.66. Left radius is f×max and right is (1.66 − f)×max, so the
        // circles trade sizes. At f = 1 the left is full and the right is 66%.
        float f = ((Float)valueanimator.getAnimatedValue()).floatValue();
        layout.leftRadius = (int)((float)layout.maxRadius * f);
        layout.rightRadius = (int)((1.6600001F - f) * (float)layout.maxRadius);
        if (layout.isShown())
            layout.invalidate();
    }
}
