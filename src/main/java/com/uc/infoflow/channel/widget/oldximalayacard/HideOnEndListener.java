/*
 * Hides the card's hint image with GONE once the animator it is attached to finishes, so the image
 * also stops taking up layout space.
 */
package com.uc.infoflow.channel.widget.oldximalayacard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideOnEndListener extends AnimatorListenerAdapter {
    final XimalayaCard owner;

    HideOnEndListener(XimalayaCard owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.hintImage.setVisibility(View.GONE);
    }
}
