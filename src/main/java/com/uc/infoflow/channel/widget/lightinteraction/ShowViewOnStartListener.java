/*
 * At animation start, sets the target fully transparent and only then visible. This order means a
 * fade-in begins from alpha 0 without ever showing the view at its old alpha.
 */
package com.uc.infoflow.channel.widget.lightinteraction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowViewOnStartListener extends AnimatorListenerAdapter {
    final View fadeTarget;
    final LightInteractionWidget widget;

    ShowViewOnStartListener(LightInteractionWidget lightInteractionWidget, View view) {
        this.widget = lightInteractionWidget;
        this.fadeTarget = view;
    }

    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.fadeTarget.setAlpha(0.0f);
        this.fadeTarget.setVisibility(View.VISIBLE);
    }
}
