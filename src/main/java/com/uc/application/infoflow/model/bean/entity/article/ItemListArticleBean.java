/*
 * Adds a banner link and a jump switch to an article bean for list cards.
 */
package com.uc.application.infoflow.model.bean.entity.article;

import com.uc.application.infoflow.model.bean.navigation.BannerInfo;

import java.util.List;

/**
 * A list card's item (a special): its sub items (ArticleSubItem) and a banner.
 */
public class ItemListArticleBean extends ArticleBean {
    public BannerInfo banner;
    /**
     * Whether the list's title leads to the list's page.
     */
    public boolean jumpEnabled;
}
