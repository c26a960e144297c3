/*
 * Animator listener that makes its target view visible as soon as the animation starts, so a view
 * hidden beforehand shows from the first frame; the panel is only stored.
 */
package com.uc.infoflow.channel.widget.yousheng.carousel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class VisibleOnAnimStartListener extends AnimatorListenerAdapter {
    final ChoicePanel dialog;
    final View        target;

    VisibleOnAnimStartListener(ChoicePanel dialog, View target) {
        this.dialog = dialog;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        target.setVisibility(View.VISIBLE);
    }
}
