/*
 * On every click, the shared VideoPlayManager switches to state 3 and then straight to state 5, in
 * that order.
 */
package com.uc.infoflow.channel.widget.video;

import android.view.View;

final class VideoStatClickListener implements View.OnClickListener {
    final VideoPositionItem positionItem;

    VideoStatClickListener(VideoPositionItem videoPositionItem) {
        this.positionItem = videoPositionItem;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayManager.getInstance().switchState(3);
        VideoPlayManager.getInstance().switchState(5);
    }
}
