/*
 * Sends the stored item and the card to the card's observer as action 22.
 */
package com.uc.infoflow.channel.widget.base;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * Click on a card's own action area (its bottom bar text): opens the card's article as a tap on
 * the list item would (action 22).
 */
final class CardActionClickListener implements View.OnClickListener {
    final AbstractInfoFlowCard card;
    final ChannelArticle item;

    CardActionClickListener(AbstractInfoFlowCard card, ChannelArticle item) {
        this.card = card;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is sent when there is no observer, no item, or isCardEnabled() returns false.
        if (this.card.observer == null || this.item == null || !this.card.isCardEnabled()) {
            return;
        }
        Params params = Params.obtain();
        params.put(ParamKeys.ARTICLE, this.item);
        params.put(ParamKeys.CARD, this.card);
        this.card.observer.handleAction(22, params, null);
        params.recycle();
    }
}
