/*
 * Builds the fixed local interest card: cardType and the bean key are both CardType.INTEREST, and
 * the id is the lowercased "local_interest".
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.util.CardType;

/**
 * The card asking the user for interests, put into the recommend channel.
 */
public final class InterestCard extends ChannelArticle {
    public InterestCard() {
        this.cardType = CardType.INTEREST;
        this.bean.key = CardType.INTEREST;
        setId("local_INTEREST".toLowerCase());
    }
}
