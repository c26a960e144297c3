/*
 * Holds the data for one article page: the id, the ArticleInfo used for rendering and a render
 * list, channel info, summary, content, items and style fields. It also converts feed Articles
 * into ArticleInfo objects for rendering.
 */
package com.uc.framework.html.model;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.QiquInfo;
import com.uc.framework.html.ArticleInfo;
import com.uc.infoflow.business.qiqu.model.QiquArticle;

import java.util.ArrayList;
import java.util.List;

public final class ArticleDocument {
    public String articleId;
    public ArticleInfo renderNode;

    public ArrayList renderItems;

    public QiquInfo channelInfo;

    public ArticleSummary summary;

    public String content;

    public List items;

    /** The article's content style (AlbumChannelItem.contentStyle). */
    public int contentStyle;

    /** The article's template info (AlbumChannelItem.templateInfo). */
    public String templateInfo;

    /**
     * Returns an ArticleInfo that holds the article, with position set to its itemType; for
     * example, itemType 7 gives position 7. Returns null for a null article, a null typeInfo,
     * itemType 2 or 4, or a QiquArticle. getDetail() must not return null.
     */
    public static ArticleInfo convertArticle(Article article) {
        if (article != null && article.getDetail().typeInfo != null) {
            switch (article.getDetail().typeInfo.itemType) {
            case 2:
            case 4:
                return null;
            default:
                if (article instanceof QiquArticle) {
                    return null;
                }
                ArticleInfo articleInfo = new ArticleInfo();
                articleInfo.article = article;
                articleInfo.position = article.getDetail().typeInfo.itemType;
                return articleInfo;
            }
        }
        return null;
    }
}
