package com.uc.application.infoflow.model.bean.response;

import com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem;

import java.util.List;

/**
 * A group of items shown as one card (a special, a banner row): its own card data and the
 * ArticleSubItem entries of the group.
 */
public class ArticleGroupItem extends ArticleSubItem {
    public List items;
}
