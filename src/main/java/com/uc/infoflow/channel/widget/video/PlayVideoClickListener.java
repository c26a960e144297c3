/*
 * Starts playback for a video item when it is tapped. It packs the URL, title, widget, video id,
 * article, list position and video time into pooled params and sends them to the item as action
 * 103. It also chooses a stat source code and, when immersion is unsupported, registers the end
 * card view for play-state callbacks. Last, it tags the end card with the video id.
 */
package com.uc.infoflow.channel.widget.video;

import android.view.View;

import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.media.mediaplayer.player.PlayerCallBackData;

final class PlayVideoClickListener implements View.OnClickListener
{
    final String url;
    final VideoItemView owner;
    final String title;
    
    PlayVideoClickListener(final VideoItemView owner, final String url, final String title) {
        this.owner = owner;
        this.url = url;
        this.title = title;
    }
    
    @Override
    public final void onClick(final View view) {
        final Params params = Params.obtain();
        params.put(ParamKeys.KEY_URL, this.url);
        params.put(ParamKeys.KEY_TITLE, this.title);
        params.put(ParamKeys.KEY_VIDEO_WIDGET, this.owner.videoWidget);
        params.put(ParamKeys.KEY_ARTICLE_ID, this.owner.videoId);
        // The stat source is 2 when the card's update time is valid and the tab source is
        // non-zero. Otherwise it is 6 when the update time is zero or negative, and 0 in all other
        // cases. Example: a valid positive time with tab source 0 falls through the first block,
        // fails the second check and keeps 0.
        int n = 0;
        statFrom: {
            if (ChannelModel.getInstance().isValidUpdateTime(this.owner.cardData.getLastUpdateTime())) {
                InfoFlowStatReporter.getInstance();
                if (InfoFlowStatReporter.getTabFrom() != 0) {
                    n = 2;
                    break statFrom;
                }
            }
            if (this.owner.cardData.getLastUpdateTime() <= 0L) {
                n = 6;
            }
        }
        params.put(ParamKeys.KEY_STAT_FROM, n);
        params.put(ParamKeys.KEY_ARTICLE, this.owner.cardData);
        // The card index and the position both carry the list position of the last bind.
        params.put(ParamKeys.KEY_CARD_INDEX, this.owner.position);
        params.put(ParamKeys.KEY_EXTRA_DATA, this.owner.videoTime);
        params.put(ParamKeys.KEY_POSITION, this.owner.position);
        params.put(ParamKeys.KEY_FROM_CLICK, true);
        this.owner.handleAction(103, params, null);
        // The result is unused; the call only makes sure the shared manager exists before its
        // static check runs.
        VideoPlayManager.getInstance();
        if (!VideoPlayManager.isImmerseSupported()) {
            PlayerCallBackData.getInstance().addPlayStateListener(this.owner.endCardView);
        }
        params.recycle();
        // This is set on each click, so the end card carries the id of the last video started from
        // this item.
        this.owner.endCardView.sourceTag = this.owner.videoId;
    }
}
