/*
 * Hides the host panel's hint text when an animation ends, setting it to GONE so it no longer
 * takes space in the layout.
 */
package com.uc.infoflow.business.qiqu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ViewHideAnimatorListener extends AnimatorListenerAdapter {
    final QiquChannelPanel host;

    ViewHideAnimatorListener(QiquChannelPanel h) {
        this.host = h;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.host.hintText.setVisibility(View.GONE);
    }
}
