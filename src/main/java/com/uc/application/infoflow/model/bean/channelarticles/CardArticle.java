/*
 * ChannelArticle whose constructor sets the card type to CARD_C.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.util.CardType;

public final class CardArticle extends ChannelArticle {
    public CardArticle() {
        this.cardType = CardType.CARD_C;
    }
}
