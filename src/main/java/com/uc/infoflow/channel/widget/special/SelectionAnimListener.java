/*
 * Hosts a NovelFeedWeexPage for one channel id in this frame and passes the channel tab's
 * lifecycle on to it. onDisplay resubscribes the page's novel observer, and onRecycle reports the
 * page instance as detached. A refresh of this channel destroys the page instance, clears the
 * frame and builds a fresh page on it.
 */
package com.uc.infoflow.channel.widget.special;

import android.content.Context;
import android.widget.FrameLayout;

import com.uc.infoflow.channel.controller.novel.NovelFeedWeexPage;
import com.uc.infoflow.channel.widget.channel.IChannelTab;

/**
 * Content of the special (novel) channel's tab: a weex page of the novel feed filling this frame.
 * The name is the one the channel controller uses for it.
 */
public final class SelectionAnimListener extends FrameLayout implements IChannelTab {
    private final long channelId;
    private NovelFeedWeexPage feedPage;

    public SelectionAnimListener(Context context, long channelId) {
        super(context);
        this.channelId = channelId;
        // A null url loads the feed bundle's own page.
        this.feedPage = new NovelFeedWeexPage(this, null, channelId);
    }

    /**
     * Shown again: the page asks for the novel shelf and reading state anew.
     */
    @Override
    public final void onDisplay() {
        this.feedPage.subscribeNovelObserver();
    }

    @Override
    public final void onRecycle() {
        // pageInstance can be null; then there is nothing to detach.
        if (this.feedPage.pageInstance != null) {
            this.feedPage.pageInstance.onWeexViewDetached();
        }
    }

    /**
     * Refreshing the channel loads the feed page again.
     */
    @Override
    public final void onRefresh(long channelId) {
        // Refreshes meant for other channel ids are ignored.
        if (channelId == this.channelId) {
            if (this.feedPage.pageInstance != null) {
                this.feedPage.pageInstance.onHostDestroy();
            }
            // Clears the old page's views before the new page is built on this frame.
            removeAllViews();
            this.feedPage = new NovelFeedWeexPage(this, null, channelId);
        }
    }
}
