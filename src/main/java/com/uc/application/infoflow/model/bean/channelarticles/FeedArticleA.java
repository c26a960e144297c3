/*
 * ChannelArticle whose constructor sets its card type to FEED_A.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.util.CardType;

public final class FeedArticleA extends ChannelArticle {
    public FeedArticleA() {
        this.cardType = CardType.FEED_A;
    }
}
