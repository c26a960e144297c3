/*
 * Builds the fixed local guide card: cardType and the bean key are both CardType.GUIDE, and the id
 * is "local_guide", the lowercased form of "local_GUIDE".
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.util.CardType;

/**
 * The card guiding a new user through the feed.
 */
public final class GuideCard extends ChannelArticle {
    public GuideCard() {
        this.cardType = CardType.GUIDE;
        this.bean.key = CardType.GUIDE;
        setId("local_GUIDE".toLowerCase());
    }
}
