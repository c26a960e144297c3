/*
 * Client-side sport selection card with a fixed id, so ChannelArticle.equals treats all instances
 * as equal.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.util.CardType;

public final class SportSelectionCard extends ChannelArticle {
    public SportSelectionCard() {
        this.cardType = CardType.SPORT_SELECTION_CARD;
        setId("uc_client_interest_sport_selection_card_id");
    }
}
