/*
 * At the start of an animation, makes a ThemeImageFrame's overlay image visible and sets both the
 * overlay and main image alpha to zero, so the fade begins fully transparent.
 */
package com.uc.infoflow.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FadeInStartListener extends AnimatorListenerAdapter {
    final ThemeImageFrame owner;

    FadeInStartListener(ThemeImageFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        owner.overlayImage.setVisibility(View.VISIBLE);
        owner.overlayImage.setAlpha(0.0f);
        owner.mainImage.setAlpha(0.0f);
    }
}
