/*
 * Card type marker for a channel article list; the constructor sets its card type and adds no
 * fields.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.util.CardType;

public final class ChannelArticleList extends ChannelArticle {
    public ChannelArticleList() {
        this.cardType = CardType.CHANNEL_ARTICLE_LIST;
    }
}
