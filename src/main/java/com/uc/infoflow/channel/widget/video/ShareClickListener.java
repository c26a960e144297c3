/*
 * On click, packs the item's data, URL, title, video time, share channel and view into a Params
 * bundle, passes it to the item as action 510, recycles it, then records a share statistic.
 */
package com.uc.infoflow.channel.widget.video;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.widget.immersion.ImmersionItemView;

final class ShareClickListener implements View.OnClickListener {
    final String shareChannel;
    final VideoItemView itemView;

    ShareClickListener(VideoItemView videoItemView, String shareChannel) {
        this.itemView = videoItemView;
        this.shareChannel = shareChannel;
    }

    @Override
    public final void onClick(View view) {
        Params params = Params.obtain();
        params.put(ParamKeys.ITEM, this.itemView.cardData);
        params.put(ParamKeys.VIDEO_TIME, this.itemView.videoTime);
        // ACTION_FROM is fixed at 2 for every share sent from here.
        params.put(ParamKeys.ACTION_FROM, Integer.valueOf(2));
        // The item must be an Article, or these casts throw.
        params.put(ParamKeys.URL, ((Article) this.itemView.cardData).getUrl());
        params.put(ParamKeys.TITLE, ((Article) this.itemView.cardData).getDisplayInfo().title);
        params.put(ParamKeys.SHARE_DATA, this.itemView.cardData);
        params.put(ParamKeys.SHARE_CHANNEL, this.shareChannel);
        params.put(ParamKeys.VIEW, this.itemView);
        this.itemView.handleAction(510, params, null);
        params.recycle();
        // A view with id 1001 reports an end-op share for the media player's current channel; a
        // null view or any other id reports a card share with the item's video id and time.
        if (view == null || view.getId() != 1001) {
            InfoFlowStatReporter.getInstance().reportCardFunction("share", this.itemView.videoId, this.itemView.videoTime);
        } else {
            InfoFlowStatReporter.getInstance().reportEndOp(MediaPlayerManager.getInstance().channelId, "share");
        }
    }
}
