/*
 * ChannelArticle with the INTEREST_SELECTION card type, given a fixed constant id when it is
 * constructed.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.util.CardType;

public final class InterestSelectionCard extends ChannelArticle {
    public InterestSelectionCard() {
        this.cardType = CardType.INTEREST_SELECTION;
        setId("uc_client_interest_selection_card_id");
    }
}
