/*
 * Makes the widget's mHeartView visible as soon as its animation starts, so the view is already
 * shown when the first animated frame is drawn.
 */
package com.uc.infoflow.channel.widget.lightinteraction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowOnStartListener extends AnimatorListenerAdapter {
    final LightInteractionWidget widget;

    ShowOnStartListener(LightInteractionWidget lightInteractionWidget) {
        this.widget = lightInteractionWidget;
    }

    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.widget.mHeartView.setVisibility(View.VISIBLE);
    }
}
