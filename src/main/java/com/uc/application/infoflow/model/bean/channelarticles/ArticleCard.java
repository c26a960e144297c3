/*
 * Holds a scenes-recommend card whose cardType is fixed to CardType.SCENES_RECOMMEND at
 * construction; the articles list starts empty rather than null, and the title fields stay null
 * until set.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.util.CardType;

import java.util.ArrayList;
import java.util.List;

/**
 * One card showing a group of articles (scenes, topics): the articles and the card's own title.
 */
public class ArticleCard extends ChannelArticle {
    public List articles = new ArrayList();
    public String title;
    public String cardTitle;
    public String cardDescription;
    public String firstArticleTitle;
    public String albumTitle;
    public String statInfo;

    public ArticleCard() {
        this.cardType = CardType.SCENES_RECOMMEND;
    }
}
