/*
 * Runnable that tunes the list view's item animation when it runs. Animation starts at position 1
 * with a -35 dp translation instead of animating every item, and channel animation is then turned
 * on.
 */
package com.uc.infoflow.business.media;

import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;

final class RecordItemClickListener implements Runnable {
    final RecommendVideoCallback callback;
    final InfoFlowListView listView;

    RecordItemClickListener(RecommendVideoCallback recommendVideoCallback, InfoFlowListView infoFlowListView) {
        this.callback = recommendVideoCallback;
        this.listView = infoFlowListView;
    }

    public final void run() {
        // With a null list view the run does nothing, and channel animation is left as it was.
        if (this.listView != null) {
            this.listView.animateAll = false;
            this.listView.animStartPosition = 1;
            this.listView.translateDp = -35;
            ChannelUtils.setAnimEnabled(true);
        }
    }
}
