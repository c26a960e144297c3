/*
 * Handles a tap on a carousel card like the banner listener but without statistics. It resolves
 * the article, takes the card's child index in a parent ListView (0 otherwise), and sends action
 * 22 with article, card and position in a pooled Params, which it recycles once the observer call
 * returns.
 */
package com.uc.infoflow.channel.widget.gallery;

import android.view.View;
import android.widget.ListView;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class CarouselCardClickListener implements View.OnClickListener {
    final InfoFlowCarouselCard card;
    final ChannelArticle article;

    CarouselCardClickListener(InfoFlowCarouselCard carouselcard, ChannelArticle infoflowarticle) {
        card = carouselcard;
        article = infoflowarticle;
    }

    @Override
    public final void onClick(View view) {
        ChannelArticle infoflowarticle = InfoFlowCarouselCard.resolveArticle(card, article);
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
    }
}
