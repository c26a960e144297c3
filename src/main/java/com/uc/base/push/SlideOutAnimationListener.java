/*
 * Only the end of the slide-out animation matters; start and repeat are ignored.
 */
package com.uc.base.push;

import android.view.animation.Animation;

/**
 * Takes the heads-up banner's window away once it has slid out.
 */
final class SlideOutAnimationListener implements Animation.AnimationListener {
    final HeadsUpManager manager;

    SlideOutAnimationListener(HeadsUpManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // dismiss() runs only while the manager still holds a banner view, so an end arriving
        // after the banner was removed does nothing.
        if (this.manager.headsUpView != null) {
            this.manager.dismiss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
