/*
 * Starts playback of a VideoCard's video on click. Clicks within 300 ms of the card's last play
 * are ignored; otherwise the card's data becomes the media player's playing article, a Params
 * bundle with URL, title, widget, article, ids and play flags is sent as action 103, and the
 * result decides the follow-up. If the handler reports the action consumed, the widget is reset;
 * if not, the card's overlay view is registered for position and play-state callbacks.
 */
package com.uc.infoflow.channel.widget.video;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.business.media.mediaplayer.player.PlayerCallBackData;

final class VideoClickListener implements View.OnClickListener {
    final String title;
    final String url;
    final boolean autoPlay;
    final boolean muted;
    final VideoCard videoCard;

    VideoClickListener(VideoCard videoCard, String url, String title, boolean autoPlay, boolean muted) {
        this.videoCard = videoCard;
        this.url = url;
        this.title = title;
        this.autoPlay = autoPlay;
        this.muted = muted;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Debounce: with lastPlayTime 1000, a click at 1250 does nothing and one at 1300 goes
        // through.
        if (currentTimeMillis - this.videoCard.lastPlayTime >= 300) {
            Article article = this.videoCard.cardData instanceof Article ? (Article) this.videoCard.cardData : null;
            MediaPlayerManager.getInstance().playingArticle = this.videoCard.cardData;
            Params params = Params.obtain();
            params.put(ParamKeys.URL, this.url);
            params.put(ParamKeys.TITLE, this.title);
            params.put(ParamKeys.VIDEO_WIDGET, this.videoCard.videoWidget);
            params.put(ParamKeys.ARTICLE, this.videoCard.cardData);
            params.put(ParamKeys.VIDEO_TIME, this.videoCard.cardData.getVideoTime());
            params.put(ParamKeys.PLAY_SOURCE, Integer.valueOf(1));
            if (article != null) {
                params.put(ParamKeys.ARTICLE_ID, article.getArticleId());
            } else {
                // Card data that is not an Article falls back to the card's own articleId field.
                params.put(ParamKeys.ARTICLE_ID, this.videoCard.articleId);
            }
            params.put(ParamKeys.AUTO_PLAY, Boolean.valueOf(this.autoPlay));
            params.put(ParamKeys.silent, Boolean.valueOf(this.muted));
            params.put(ParamKeys.ACTION_FROM, Integer.valueOf(0));
            // The handler of action 103 fills result; consumed is read without a null
            // check, so it must be set.
            Params result = Params.obtain();
            this.videoCard.handleAction(103, params, result);
            params.recycle();
            if (((Boolean) result.get(ParamKeys.consumed)).booleanValue()) {
                this.videoCard.videoWidget.resetVideo();
            } else {
                // The casts require overlayView to implement both listener interfaces, or a
                // ClassCastException is thrown.
                PlayerCallBackData.getInstance().addPosChangedListener((PlayerCallBackData.PosChangedListener) this.videoCard.overlayView);
                PlayerCallBackData.getInstance().addPlayStateListener((PlayerCallBackData.PlayStateListener) this.videoCard.overlayView);
            }
            result.recycle();
            // Recorded only for clicks that pass the debounce, so the 300 ms window restarts from
            // each accepted click.
            this.videoCard.lastPlayTime = currentTimeMillis;
            this.videoCard.hideVideoViews();
        }
    }
}
