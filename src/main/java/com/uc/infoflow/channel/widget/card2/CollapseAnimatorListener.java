/*
 * Waits for the end of the 250 ms collapse animator built in startAnimation, then hands a
 * CollapseCleanupTask to ThreadManager for the UI thread.
 */
package com.uc.infoflow.channel.widget.card2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.util.base.thread.ThreadManager;

final class CollapseAnimatorListener extends AnimatorListenerAdapter
{
    final WeMediaAcrossAnimWindow animWindow;

    CollapseAnimatorListener(WeMediaAcrossAnimWindow animWindow)
    {
        super();
        this.animWindow = animWindow;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        // The task reaches the animation window through this listener's animWindow.
        ThreadManager.post(ThreadManager.THREAD_UI, new CollapseCleanupTask(this));
    }
}
