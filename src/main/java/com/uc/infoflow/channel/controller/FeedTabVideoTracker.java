/*
 * Adapts ChannelTabsHandler's channel view to the video recommendation tracker. The tracker asks
 * for the current channel id, the current list view, and whether the channel on screen is the
 * video channel, and it calls refreshList to redraw the tab. Every method reads channelView afresh
 * and handles it being null, so the answers always follow whichever tab is showing.
 */
package com.uc.infoflow.channel.controller;

import android.view.View;

import com.uc.business.us.UcParamService;
import com.uc.infoflow.business.media.AbstractVideoRecTracker;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelContentTab;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;

/**
 * Connects the video recommendation tracker to the current tab of ChannelTabsHandler.
 */
final class FeedTabVideoTracker extends AbstractVideoRecTracker {
    final ChannelTabsHandler parentAdapter;

    FeedTabVideoTracker(ChannelTabsHandler controller) {
        super();
        this.parentAdapter = controller;
    }

    @Override
    public final void refreshList() {
        // Only a content tab is redrawn; any other kind of current tab is left alone.
        if (this.parentAdapter.channelView != null && (this.parentAdapter.channelView.getCurrentTabView() instanceof InfoFlowChannelContentTab)) {
            ((InfoFlowChannelContentTab) this.parentAdapter.channelView.getCurrentTabView()).notifyDataSetChanged();
        }
    }

    @Override
    public final long getChannelId() {
        // Returns -1 while no channel view exists.
        if (this.parentAdapter.channelView != null) {
            return this.parentAdapter.channelView.getCurrentChannelId();
        }
        return -1;
    }

    @Override
    public final InfoFlowListView getListView() {
        if (this.parentAdapter.channelView != null) {
            View tabView = this.parentAdapter.channelView.getCurrentTabView();
            // Returns null unless the current tab is a content tab that is showing a list.
            if ((tabView instanceof InfoFlowChannelContentTab) && (((InfoFlowChannelContentTab) tabView).getCurrentContentView() instanceof InfoFlowListView)) {
                return (InfoFlowListView) ((InfoFlowChannelContentTab) tabView).getCurrentContentView();
            }
        }
        return null;
    }

    @Override
    public final boolean isVideoChannel() {
        long videoChannelId;
        // The video channel id is read from the parameter service on every call, so a changed
        // value takes effect on the next check.
        String videoChId = UcParamService.getInstance().getUcParam("home_tab_video_channel_id");
        try {
            // A missing or non-numeric parameter makes parseLong throw. For example "abc" falls
            // back to 10016.
            videoChannelId = Long.parseLong(videoChId);
        } catch (Exception e) {
            // Fall back to the default video channel when the parameter is missing or invalid
            videoChannelId = 10016;
        }
        // Always false without a channel view, even if the fallback id would match.
        return this.parentAdapter.channelView != null && getChannelId() == videoChannelId;
    }
}
