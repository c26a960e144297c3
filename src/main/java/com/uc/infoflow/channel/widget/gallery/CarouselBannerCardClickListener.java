/*
 * Handles a tap on a carousel banner card. It resolves which article to open and finds the card's
 * row among the children of its parent ListView. It then sends action 22 to the card's observer
 * with the article, card and position in a pooled Params, and finally reports a style click for
 * the tab and article.
 */
package com.uc.infoflow.channel.widget.gallery;

import android.view.View;
import android.widget.ListView;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;

final class CarouselBannerCardClickListener implements View.OnClickListener {
    final InfoFlowCarouselBannerCard card;
    final ChannelArticle article;

    CarouselBannerCardClickListener(InfoFlowCarouselBannerCard carouselbannercard, ChannelArticle infoflowarticle) {
        card = carouselbannercard;
        article = infoflowarticle;
    }

    @Override
    public final void onClick(View view) {
        ChannelArticle infoflowarticle = InfoFlowCarouselBannerCard.resolveArticle(card, article);
        // Stays 0 when the parent is not a ListView; indexOfChild counts attached child views, so
        // the value is the card's slot among visible rows, not an adapter position.
        int index = 0;
        if (card.getParent() instanceof ListView) {
            index = ((ListView) card.getParent()).indexOfChild(card);
        }

        Params params = Params.obtain();
        params.put(ParamKeys.KEY_ARTICLE, infoflowarticle);
        params.put(ParamKeys.KEY_CARD_VIEW, card);
        params.put(ParamKeys.KEY_POSITION, index);
        card.observer.handleAction(22, params, null);
        params.recycle();
        InfoFlowStatReporter.getInstance();
        // Uses the article bound at construction, not the resolved one, and shifts the tab index
        // to start at 1, so tab 0 is reported as "1".
        InfoFlowStatReporter.reportStyleClick(String.valueOf(card.getTabIndex() + 1), article.getId());
    }
}
