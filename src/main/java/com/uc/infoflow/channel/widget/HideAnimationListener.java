/*
 * Finishes an animated hide. When the reversed animator ends, the tips leave the layout and go
 * back to HIDE, which lets onDataChanged show them again.
 */
package com.uc.infoflow.channel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideAnimationListener extends AnimatorListenerAdapter {
    final InfoflowRefreshTips tips;

    HideAnimationListener(InfoflowRefreshTips refreshTips) {
        tips = refreshTips;
    }

    public final void onAnimationEnd(Animator animation) {
        tips.setVisibility(View.GONE);
        tips.state = InfoflowRefreshTips.State.HIDE;
    }
}
