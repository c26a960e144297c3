/*
 * Handles the start and end of a VideoPanel transition animation. At start it prepares both masks:
 * the optional snapshot image is pinned to the bottom of the bottom mask, both masks are made
 * visible but fully transparent, and the panel's mask view gets a transparent background. At end
 * the panel finishes its transition and a DelayedTask holding this listener is posted to the UI
 * thread.
 */
package com.uc.infoflow.channel.widget.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.util.base.thread.ThreadManager;

final class TransitionAnimListener extends AnimatorListenerAdapter {
    final VideoPanel transitionView;
    final ImageView snapshotView;

    TransitionAnimListener(VideoPanel transitionView, ImageView snapshotView) {
        this.transitionView = transitionView;
        this.snapshotView = snapshotView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        VideoPanel.access$2000(this.transitionView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // The snapshot is optional; without it the bottom mask is still shown, only empty.
        if (this.snapshotView != null) {
            this.transitionView.getBottomMask().addView(this.snapshotView, layoutParams);
        }
        this.transitionView.getBottomMask().setVisibility(View.VISIBLE);
        this.transitionView.getBottomMask().setAlpha(0.0f);
        this.transitionView.getTopMask().setVisibility(View.VISIBLE);
        this.transitionView.getTopMask().setAlpha(0.0f);
        this.transitionView.maskView.setBackgroundColor(0);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.transitionView.onTransitionEnd();
        ThreadManager.post(ThreadManager.THREAD_UI, new DelayedTask(this));
    }
}
