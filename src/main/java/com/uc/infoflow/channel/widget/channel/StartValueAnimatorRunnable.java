/*
 * Runnable that builds one linear ValueAnimator on the TabIndicatorHolder the first time it runs.
 * Every run then restarts that animator from 1 to 0 over 400 ms.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

final class StartValueAnimatorRunnable implements Runnable {
    final TabIndicatorHolder host;

    StartValueAnimatorRunnable(TabIndicatorHolder tabIndicatorHolder) {
        this.host = tabIndicatorHolder;
    }

    @Override
    public final void run() {
        // Listeners are added only when the animator is created, so repeated runs do not stack
        // duplicates.
        if (this.host.animator == null) {
            this.host.animator = new ValueAnimator();
            this.host.animator.setInterpolator(new LinearInterpolator());
            this.host.animator.addUpdateListener(new ViewAlphaUpdateListener(this.host));
            this.host.animator.addListener(new HideViewAnimatorListener(this.host));
        }
        this.host.animator.setFloatValues(1.0f, 0.0f);
        this.host.animator.setDuration(400L);
        this.host.animator.start();
    }
}
