package com.uc.infoflow.main;

import com.uc.infoflow.channel.widget.channel.StickyLayoutListener;

/**
 * Passes each sticky-layout scroll offset on to the window's attached content. content must be set
 * by attachContent before the first scroll.
 */
final class StickyScrollListener implements StickyLayoutListener{
    final ChannelWindow window;
    
    StickyScrollListener(ChannelWindow channelWindow) {
        this.window = channelWindow;
    }
    
    @Override
    public final void onScroll(int n) {
        this.window.content.onStickyScroll(n);
    }
}
