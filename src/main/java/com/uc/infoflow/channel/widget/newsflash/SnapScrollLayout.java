/*
 * An outer sticky scroll layout that caps its offset so a status-bar strip of the header stays on
 * screen, and that snaps to either end when a nested scroll stops.
 */
package com.uc.infoflow.channel.widget.newsflash;

import android.content.Context;
import android.view.View;

import com.uc.base.system.SystemUtils;
import com.uc.infoflow.channel.widget.channel.StickyScrollLayout;

public final class SnapScrollLayout extends StickyScrollLayout {

    public SnapScrollLayout(Context ctx, int stickyOffset) {
        super(ctx, stickyOffset);
    }

    @Override
    public final void scrollToOffset(int y) {
        // keep the status bar area of the header visible
        if (y > this.stickyOffset - SystemUtils.getStatusBarHeight()) {
            // A running scroll animation is cancelled once it asks for an offset past the cap.
            if (this.scrollAnimator != null && this.scrollAnimator.isRunning()) {
                scrollAnimator.cancel();
            }
            y = this.stickyOffset - SystemUtils.getStatusBarHeight();
        }
        super.scrollToOffset(y);
    }

    @Override
    public final void onStopNestedScroll(View who) {
        int scrollY = getScrollY();
        // The threshold is a third of the offset. With 300 px, a scrollY of 101 animates to 300,
        // while 100 animates back to 0.
        if (scrollY > stickyOffset / 3) {
            animateToOffset(stickyOffset);
        } else {
            animateToOffset(0);
        }
    }

}
