/*
 * Ends the snapshot fade: when the animator finishes, the list's snapshot alpha is forced to 0 and
 * releasing the snapshot is posted to the UI thread.
 */
package com.uc.infoflow.channel.widget.listwidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.util.base.thread.ThreadManager;

final class AnimationEndListener extends AnimatorListenerAdapter {
    final InfoFlowListView listView;

    AnimationEndListener(InfoFlowListView infoFlowListView) {
        this.listView = infoFlowListView;
    }

    public final void onAnimationEnd(Animator animator) {
        this.listView.snapshotAlpha = 0;
        ThreadManager.post(ThreadManager.THREAD_UI, new AnimationEndRunnable(this));
    }
}
