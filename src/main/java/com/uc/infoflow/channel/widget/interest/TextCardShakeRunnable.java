/*
 * Runnable that shakes the text card's bubble container once by playing a 1° rotation and a small
 * sideways slide together over one second.
 */
package com.uc.infoflow.channel.widget.interest;

import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.uc.base.util.temp.Utilities;

final class TextCardShakeRunnable
    implements Runnable
{
    final InterestTextCard card;

    TextCardShakeRunnable(InterestTextCard interesttextcard)
    {
        card = interesttextcard;
    }

    @Override
    public final void run()
    {
        // One CycleInterpolator with 3 cycles swings both animations there and back three times,
        // through negative angles and offsets as well.
        CycleInterpolator cycleinterpolator = new CycleInterpolator(3F);
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the rotation pivots on the container's
        // center.
        RotateAnimation rotateanimation = new RotateAnimation(0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
        rotateanimation.setDuration(1000L);
        rotateanimation.setInterpolator(cycleinterpolator);
        // The slide amplitude is 3 dp in pixels but at least 2 px: density 1.0 gives 3 px, 1.5
        // gives 4 px (4.5 truncated) and 0.5 gives 2 px.
        int i = Math.max(2, (int)Utilities.convertDipToPixels(card.getContext(), 3F));
        TranslateAnimation translateanimation = new TranslateAnimation(0.0F, i, 0.0F, 0.0F);
        translateanimation.setDuration(1000L);
        translateanimation.setInterpolator(cycleinterpolator);
        // false lets each animation keep its own interpolator instead of sharing the set's.
        AnimationSet animationset = new AnimationSet(false);
        animationset.addAnimation(rotateanimation);
        animationset.addAnimation(translateanimation);
        if (card.container != null)
            card.container.startAnimation(animationset);
    }
}
