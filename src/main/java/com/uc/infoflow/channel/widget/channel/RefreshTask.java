package com.uc.infoflow.channel.widget.channel;

import android.view.View;

final class RefreshTask implements Runnable {
    final InfoFlowChannelPanel channelView;
    final int loadLevel;
    final int pos;

    RefreshTask(InfoFlowChannelPanel channelView, int pos, int loadLevel) {
        this.channelView = channelView;
        this.pos = pos;
        this.loadLevel = loadLevel;
    }

    @Override
    public final void run() {
        // Skips the load if the panel has no channel view or has moved to another tab since this
        // task was queued.
        if (this.channelView.channelView != null && this.channelView.getCurrentTab() == this.pos) {
            InfoFlowChannelPanel channelView = this.channelView;
            int pos = this.pos;
            int loadLevel = this.loadLevel;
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
