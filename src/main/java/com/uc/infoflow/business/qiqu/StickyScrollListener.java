/*
 * Passes each scroll callback from the sticky layout, with its old state value, on to the channel
 * panel's onStickyScroll.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.infoflow.channel.widget.channel.StickyLayoutListener;

final class StickyScrollListener implements StickyLayoutListener {
    final QiquChannelPanel panel;

    StickyScrollListener(QiquChannelPanel qiquChannelPanel) {
        this.panel = qiquChannelPanel;
    }

    @Override
    public final void onScroll(int oldState) {
        this.panel.onStickyScroll(oldState);
    }
}
