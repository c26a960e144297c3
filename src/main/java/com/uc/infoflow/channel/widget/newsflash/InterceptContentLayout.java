/*
 * Decides whether the frame holding the channel list may take part in nested scrolling. The
 * decision uses the channel tab's primary wrapper and how far the outer scroll layout has moved.
 */
package com.uc.infoflow.channel.widget.newsflash;

import android.content.Context;

import com.uc.infoflow.channel.widget.channel.InfoFlowChannelContentTab;
import com.uc.infoflow.channel.widget.channel.NestedScrollFrameLayout;

final class InterceptContentLayout extends NestedScrollFrameLayout {

    final NewsFlashWindow window;

    InterceptContentLayout(NewsFlashWindow win, Context ctx) {
        super(ctx);
        window = win;
    }

    @Override
    public final boolean canNestedScroll(int direction) {
        InfoFlowChannelContentTab channelTab = window.channelTab;
        boolean canScroll = (channelTab.primaryWrapper == null || !channelTab.primaryWrapper.isShown()
            || channelTab.primaryWrapper.isReadyForPull() || channelTab.primaryWrapper.state == 4);
        boolean pulling = window.scrollLayout.getScrollY() == window.channelTopHeight;
        boolean scrollUp = (channelTab.primaryWrapper == null || !channelTab.primaryWrapper.isShown()
            || channelTab.primaryWrapper.getScrollY() >= 0);
        // Nothing is allowed while the wrapper is shown and pulled below zero. Otherwise, a
        // wrapper that is ready or missing allows it. With a wrapper that is not ready, a layout
        // at 0 and channelTopHeight 200, direction 1 gives true and direction -1 gives false.
        return (scrollUp && (canScroll || (!pulling && direction > 0) || (canScroll && direction < 0)));
    }

}
