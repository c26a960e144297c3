/*
 * Builds the fixed local topic card: cardType and the bean key are both CardType.TOPIC, and the id
 * is the lowercased "local_topic".
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.util.CardType;

/**
 * The card leading to the topics of a channel.
 */
public final class TopicCard extends ChannelArticle {
    public TopicCard() {
        this.cardType = CardType.TOPIC;
        this.bean.key = CardType.TOPIC;
        setId("local_TOPIC".toLowerCase());
    }
}
