/*
 * Handles a comment tap on a video item. It ignores taps that come too soon after the last one,
 * using a timestamp shared through VideoItemView, and releases the owner's video. It records in
 * VideoFlags whether the owner's mFrom is 2, then dispatches action 138 with the item, channel,
 * URL, title and position. Finally it reports a statistic that depends on which view was tapped.
 */
package com.uc.infoflow.channel.widget.video;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.widget.immersion.ImmersionCard;

final class CommentClickListener implements View.OnClickListener {
    final VideoItemView owner;

    CommentClickListener(VideoItemView videoItemView) {
        this.owner = videoItemView;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Taps within 1000 ms of the stored time are dropped: a tap at 5400 after one at 5000 does
        // nothing, while one at 6000 proceeds. The field is static, so one accepted tap on any
        // VideoItemView blocks taps on every other one.
        if (currentTimeMillis - VideoItemView.sLastPlayTime >= 1000) {
            owner.releaseVideo();
            VideoItemView.sLastPlayTime = currentTimeMillis;
            VideoFlags.fromImmersion = this.owner.mFrom == 2;
            Params params = Params.obtain();
            params.put(ParamKeys.KEY_ITEM, this.owner.cardData);
            params.put(ParamKeys.KEY_CHANNEL_ID, this.owner.cardData.getChannelId());
            params.put(ParamKeys.KEY_SOURCE, Integer.valueOf(2));
            params.put(ParamKeys.KEY_URL, ((Article) this.owner.cardData).getUrl());
            params.put(ParamKeys.KEY_TITLE, ((Article) this.owner.cardData).getDetail().title);
            params.put(ParamKeys.KEY_POSITION, this.owner.position);
            this.owner.handleAction(138, params, null);
            // The params go back to the pool as soon as handleAction returns, so the handler of
            // action 138 must not keep a reference to them.
            params.recycle();
            // A view id of 1000 selects the end-card report, keyed by the shared player's channel.
            // Any other view reports a card-function event with the owner's video id and time.
            if (view.getId() == 1000) {
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportEndOp(MediaPlayerManager.getInstance().channelId, "comment");
            } else {
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportCardFunction("comment", this.owner.videoId, this.owner.videoTime);
            }
            this.owner.endCardView.sourceTag = "";
        }
    }
}
