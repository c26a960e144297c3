/*
 * Client-side interest card with a fixed id, so ChannelArticle.equals treats all instances as
 * equal.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.util.CardType;

public final class InterestTextCard extends ChannelArticle {
    public InterestTextCard() {
        this.cardType = CardType.INTEREST_TEXT_CARD;
        setId("uc_client_interest_text_card_id");
    }
}
