/*
 * Handles a tap on a video article card, accepting at most one tap per 300 ms. It records the
 * card's article in MediaPlayerManager and packs the url, source id, video widget, article and
 * related values into a Params. That Params goes out as action 103 through the card's observer,
 * after which the card's video is released.
 */
package com.uc.infoflow.channel.widget.article;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.MediaPlayerManager;

final class ArticleOpenListener implements android.view.View.OnClickListener {
    /**
     * The card this listener serves; its playPosition field holds the time of the last accepted
     * tap.
     */
    final ArticleVideoView slot;
    final String url;
    final String sourceId;
    final boolean isCover;

    ArticleOpenListener(ArticleVideoView articleVideoView, String url, String sourceId, boolean isCover) {
        this.slot = articleVideoView;
        this.url = url;
        this.sourceId = sourceId;
        this.isCover = isCover;
    }

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Taps within 300 ms of the last accepted one are ignored; for example, a second tap 120
        // ms later does nothing.
        if (currentTime - this.slot.playPosition >= 300) {
            Article article = (Article) this.slot.cardData;
            MediaPlayerManager.getInstance().article = article;
            Params articleClickParams = Params.obtain();
            articleClickParams.put(ParamKeys.URL, this.url);
            articleClickParams.put(ParamKeys.SOURCE_ID, this.sourceId);
            articleClickParams.put(ParamKeys.VIDEO_WIDGET, this.slot.videoWidget);
            articleClickParams.put(ParamKeys.ARTICLE, article);
            // Without an article, the card's boundMediaId supplies the media id and no last update
            // time is sent.
            if (article != null) {
                articleClickParams.put(ParamKeys.LAST_UPDATE_TIME, article.lastUpdateTime);
                articleClickParams.put(ParamKeys.MEDIA_ID, article.getMediaId());
            } else {
                articleClickParams.put(ParamKeys.MEDIA_ID, this.slot.boundMediaId);
            }
            articleClickParams.put(ParamKeys.IS_COVER, this.isCover);
            articleClickParams.put(ParamKeys.STARTING_VIDEO, this.slot.startingVideo);
            articleClickParams.put(ParamKeys.CLICK_FROM, 9);
            Params retParams = Params.obtain();
            this.slot.observer.handleAction(103, articleClickParams, retParams);
            // Both Params come from Params.obtain and are recycled once handleAction returns;
            // retParams is never read here.
            articleClickParams.recycle();
            retParams.recycle();
            // The time is stored only after a tap is dispatched, so ignored taps do not extend the
            // 300 ms window.
            this.slot.playPosition = currentTime;
            this.slot.releaseVideo();
        }
    }
}
