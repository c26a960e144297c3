/*
 * Turns a tap on a video card into action 22 for the card's observer. Playback is stopped and the
 * tap time recorded first, then the card's data, view and position go out in a pooled Params.
 */
package com.uc.infoflow.channel.widget.article;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.webcontent.PageStatistics;

/**
 * Opens the article from a video card.
 */
final class ArticleCardClickListener implements View.OnClickListener {
    /**
     * Read on each tap, so the data and position sent are the ones the card holds at that moment.
     */
    final ArticleVideoView card;

    ArticleCardClickListener(ArticleVideoView card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        // Video playback stops before the article opens.
        MediaPlayerManager.getInstance().stopVideo(2);
        // Stores the click time in preloadCount.
        PageStatistics.getInstance().preloadCount = System.currentTimeMillis();
        Params actionParams = Params.obtain();
        actionParams.put(ParamKeys.ARTICLE_DATA, this.card.cardData);
        actionParams.put(ParamKeys.CARD_VIEW, this.card);
        actionParams.put(ParamKeys.CARD_POSITION, this.card.position);
        // The pooled Params is recycled after the observer returns, so it must not be kept.
        this.card.observer.handleAction(22, actionParams, null);
        actionParams.recycle();
    }
}
