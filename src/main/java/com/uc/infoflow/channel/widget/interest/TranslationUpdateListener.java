/*
 * Animator update listener that writes each integer value of its animator to the target view's
 * translationX through ViewHelper, holding a GotoChannelClickListener reference alongside the
 * target.
 */
package com.uc.infoflow.channel.widget.interest;

import android.animation.ValueAnimator;
import android.view.View;

import com.uc.base.util.temp.ViewHelper;

public final class TranslationUpdateListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{
	final GotoChannelClickListener holder;
    final View target;

    public TranslationUpdateListener(GotoChannelClickListener holder1, View view)
    {
        holder = holder1;
        target = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // The cast needs an animator set up with int values; float values would throw
        // ClassCastException.
        Integer integer = (Integer)valueanimator.getAnimatedValue();
        ViewHelper.setTranslationX(target, integer.intValue());
    }
}
