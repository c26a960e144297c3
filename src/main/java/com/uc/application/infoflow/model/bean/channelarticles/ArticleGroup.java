/*
 * Card that collects other entries under a title; the constructor fixes its card type and starts
 * with an empty entry list.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.util.CardType;

import java.util.ArrayList;
import java.util.List;

public final class ArticleGroup extends ChannelArticle {
    public List entries;
    public String mTitle;

    public ArticleGroup() {
        this.cardType = CardType.ARTICLE_GROUP;
        this.entries = new ArrayList();
    }
}
