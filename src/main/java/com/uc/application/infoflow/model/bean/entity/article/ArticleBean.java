/*
 * Gives article cards one static call that fills an existing bean from JSON by handing both to
 * ArticleJsonParser.fillArticleItem.
 */
package com.uc.application.infoflow.model.bean.entity.article;

import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.util.ArticleJsonParser;

import org.json.JSONObject;

/**
 * The item of an article card that has more than the common item data (reco, list, vote and stock
 * cards extend it).
 */
public class ArticleBean extends AlbumChannelItem {
    /**
     * The caller creates the bean, which is filled in place, so a subclass instance keeps its own
     * type and fields.
     */
    public static void fillFrom(JSONObject json, ArticleBean bean) {
        ArticleJsonParser.fillArticleItem(json, bean);
    }
}
