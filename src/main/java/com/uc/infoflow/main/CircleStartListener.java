/*
 * Listens to the shared pulse set. At each start it resets the drawn circle; at each end it posts
 * a follow-up task unless a stored flag is set.
 */
package com.uc.infoflow.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;

import com.uc.model.KeyValueStore;

final class CircleStartListener extends AnimatorListenerAdapter {
    final int midRadius;
    final ChannelBottomCircle circle;
    final Rect invalidateRect;
    
    CircleStartListener(ChannelBottomCircle channelBottomCircle, int n, Rect rect) {
        this.circle = channelBottomCircle;
        this.midRadius = n;
        this.invalidateRect = rect;
    }
    
    @Override
    public final void onAnimationEnd(Animator animator) {
        // The flag defaults to false, so the task is posted unless something has stored true under
        // this key.
        if ( !KeyValueStore.getBoolean("DC9751FEA112240C335DDA832F81CAEB", false)) {
            // Posting runs the task on the view's queue after the end callbacks return, not inside
            // them.
            this.circle.post( new StartPulseTask(this));
        }
    }
    
    @Override
    public final void onAnimationStart(Animator animator) {
        // The circle restarts at the mid radius with full opacity, and only the pulse's square is
        // redrawn.
        this.circle.mR = (float)this.midRadius;
        this.circle.circlePaint.setAlpha(255);
        this.circle.invalidate(this.invalidateRect);
    }
}
