/*
 * Handles a tap on a card that holds no playable video. It sends action 22 through the card with
 * its data and view, then reports a topic-list statistic when the data is an Article.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;

final class CardClickListener implements View.OnClickListener {
    final VideoCardView card;

    CardClickListener(VideoCardView videoCardView) {
        this.card = videoCardView;
    }

    @Override
    public final void onClick(View view) {
        Params params = Params.obtain();
        params.put(ParamKeys.ARTICLE, this.card.cardData);
        params.put(ParamKeys.VIEW, this.card);
        card.handleAction(22, params, null);
        // Recycling right after the synchronous call means handlers must copy anything they need
        // from params.
        params.recycle();
        // Non-Article card data still gets action 22 but is not reported.
        if (card.cardData instanceof Article) {
            Article article = (Article) card.cardData;
            InfoFlowStatReporter.getInstance().reportTopicList(article.getId(), article.getBaseInfo().title);
        }
    }
}
