package com.uc.infoflow.channel.widget.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Start and end of a video window transition: the masks come up with the captured bottom bar of
 * the list item on the bottom mask, and at the end the masks go and the window is drawn whole.
 */
final class CoverAnimListener extends AnimatorListenerAdapter {
    final BaseVideoTransition transition;
    final ImageView coverView;

    CoverAnimListener(BaseVideoTransition transition, ImageView coverView) {
        this.transition = transition;
        this.coverView = coverView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.transition.onAnimationStart();
        this.transition.notifyAnimationStart();
        RelativeLayout bottomMask = this.transition.getBottomMask();
        if (this.coverView != null && bottomMask != null) {
            bottomMask.addView(this.coverView, new RelativeLayout.LayoutParams(-1, -1));
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.transition.removeMasks();
        this.transition.toWindow.setClipBounds(null);
        this.transition.toWindow.invalidate();
        this.transition.notifyAnimationEnd();
    }
}
