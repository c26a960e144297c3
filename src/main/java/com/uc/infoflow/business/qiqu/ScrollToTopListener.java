/*
 * Reports the panel as scrolled to the top whenever its tabContainer field is non-null, whatever
 * the actual scroll position is.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.infoflow.channel.widget.channel.InfoFlowChannelView;

final class ScrollToTopListener implements InfoFlowChannelView.TopScrollListener {
    final QiquChannelPanel owner;
    ScrollToTopListener(QiquChannelPanel owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isScrollToTop() {
        return this.owner.tabContainer != null;
    }
}
