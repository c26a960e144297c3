package com.uc.infoflow.channel.widget.channel;

import android.view.View;

public final class RefreshTask implements Runnable {
    final InfoFlowChannelPanel channelView;
    /** Set by the tab form: the tab to load, whatever the panel shows. */
    final InfoFlowChannelContentTab contentTab;
    final int loadLevel;
    final int pos;

    RefreshTask(InfoFlowChannelPanel channelView, int pos, int loadLevel) {
        this.channelView = channelView;
        this.contentTab = null;
        this.pos = pos;
        this.loadLevel = loadLevel;
    }

    /**
     * Loads the given tab at the given level when run, and records the refresh time.
     */
    public RefreshTask(InfoFlowChannelContentTab tab, int loadLevel) {
        this.channelView = null;
        this.contentTab = tab;
        this.pos = -1;
        this.loadLevel = loadLevel;
    }

    @Override
    public final void run() {
        if (this.contentTab != null) {
            this.contentTab.onTabSelected(this.loadLevel);
            this.contentTab.lastRefreshTime = System.currentTimeMillis();
            return;
        }
        // Skips the load if the panel has no channel view or has moved to another tab since this
        // task was queued.
        if (this.channelView.channelView != null && this.channelView.getCurrentTab() == this.pos) {
            if (channelView.channelView != null) {
                View tabViewAt = channelView.channelView.getContentTabAt(pos);
                // Only content tabs are loaded; other tab views are left as they are.
                if (tabViewAt instanceof InfoFlowChannelContentTab) {
                    ((InfoFlowChannelContentTab) tabViewAt).onTabSelected(loadLevel);
                }
            }
        }
    }
}
