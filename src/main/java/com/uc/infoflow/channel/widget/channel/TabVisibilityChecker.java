/*
 * Checks where a channel tab's content appears on screen and tells the content wrapper whether its
 * visible area begins at the left edge.
 */
package com.uc.infoflow.channel.widget.channel;

import android.graphics.Rect;

final class TabVisibilityChecker implements Runnable {
    final InfoFlowChannelContentTab tab;

    TabVisibilityChecker(InfoFlowChannelContentTab tab) {
        this.tab = tab;
    }

    @Override
    public final void run() {
        if (tab.contentWrapper != null) {
            Rect rect = new Rect();
            tab.contentWrapper.getGlobalVisibleRect(rect);
            // The rect is in global coordinates, so a left of 0 means the visible part starts at
            // the window's left edge.
            boolean atLeftEdge = rect.left == 0;
            tab.contentWrapper.setAtLeftEdge(atLeftEdge);
        }
    }
}
