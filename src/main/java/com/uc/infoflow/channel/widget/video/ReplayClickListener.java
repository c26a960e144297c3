/*
 * Click listener for the end card's replay control: it clears the card's playing flag, sends
 * action 351 to the card's observer, and reports a "replay" end operation for the media player's
 * current channel.
 */
package com.uc.infoflow.channel.widget.video;

import android.view.View;

import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.media.MediaPlayerManager;

final class ReplayClickListener implements View.OnClickListener {
    final VideoEndGuideView endCard;

    ReplayClickListener(VideoEndGuideView endCardView) {
        this.endCard = endCardView;
    }

    @Override
    public final void onClick(View view) {
        this.endCard.setPlaying(false);
        this.endCard.observer.handleAction(351, null, null);
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.reportEndOp(MediaPlayerManager.getInstance().channelId, "replay");
    }
}
