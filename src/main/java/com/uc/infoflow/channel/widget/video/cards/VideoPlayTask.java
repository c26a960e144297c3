/*
 * Auto-plays the list's second visible child if it is a VideoCardView.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.view.View;

final class VideoPlayTask implements Runnable {
    final VideoChannelTab tab;

    VideoPlayTask(VideoChannelTab videoChannelTab) {
        this.tab = videoChannelTab;
    }

    @Override
    public final void run() {
        // Index 1 counts visible children, not adapter positions.
        View item = this.tab.listView.getChildAt(1);
        if (item instanceof VideoCardView) {
            ((VideoCardView) item).playVideo(true);
        }
    }
}
