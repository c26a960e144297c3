/*
 * Folds each content card of style 100, together with the Article items after it, into one
 * ArticleCard, and rewrites the list in place. Unlike the list groupers, it builds the card
 * directly: it copies the opening card's title, description, channel id and item key, and it
 * stores the Article objects themselves. A first pass returns unless some BaseArticle has style
 * 100. The group closes on a GroupEndItem, which is dropped, or on a last element that is not an
 * Article. A card left open at the end is still emitted.
 */
package com.uc.application.infoflow.model.util.articlefilter;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.BaseArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ContentCard;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.GroupEndItem;
import com.uc.application.infoflow.model.bean.channelarticles.ArticleCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 将样式为100的内容卡及其后的文章聚合为一个卡片条目
 */
public final class SpecialTopicGrouper extends ArticleFilter {
    @Override
    public void process(List articles, HashMap features) {
        // Lists of three items or fewer are left unchanged.
        if (articles == null || articles.size() <= 3) {
            return;
        }

        boolean hit = false;
        for (Iterator iter = articles.iterator();iter.hasNext();) {
            ChannelArticle tmp = (ChannelArticle) iter.next();
            hit = (tmp instanceof BaseArticle && ((BaseArticle) tmp).getCardInfo().style == 100);
            if (hit) {
                break;
            }
        }

        if (!hit) {
            return;
        }

        ArticleCard itemList = null;
        boolean inGroup = false;
        List<ChannelArticle> newArticles = new ArrayList<ChannelArticle>();
        for (Iterator iter = articles.iterator();iter.hasNext();) {
            // 内容卡
            ChannelArticle article = (ChannelArticle) iter.next();
            if (article instanceof ContentCard && ((ContentCard) article).getCardInfo().style == 100) {
                // 样式为100的内容卡
                itemList = new ArticleCard();
                // The card's id is the opening card's item key, while its own item key is set only
                // when the group closes.
                itemList.setId(article.getItemKey());
                itemList.cardTitle = ((ContentCard)article).getCardInfo().title;
                itemList.cardDescription = ((ContentCard)article).getCardInfo().description;
                itemList.setChannelId(article.getChannelId());
                inGroup = true;
                continue;
            }
            if (inGroup && article instanceof Article) {
                //组里面的article
                if (itemList != null) {
                    Article a = (Article)article;
                    itemList.articles.add(a);
                    // firstArticleTitle records the card title of the first Article added. Later
                    // Articles do not overwrite it.
                    if (itemList.firstArticleTitle == null) {
                        itemList.firstArticleTitle = ((Article) article).getCardInfo().title;
                    }
                }
                continue;
            } else if (inGroup && (article instanceof GroupEndItem || articles.indexOf(article) == articles.size() - 1)) {
                // group结束
                if (itemList != null) {
                    // The item key comes from the closing item. A GroupEndItem lends its key even
                    // though it is not emitted.
                    itemList.setItemKey(article.getItemKey());
                    newArticles.add(itemList);
                }
                if (!(article instanceof GroupEndItem)) {
                    newArticles.add(article);
                }
                // itemList keeps pointing at the emitted card. Only inGroup marks the group as
                // closed.
                inGroup = false;
            } else {
                // 放到当前的列表中
                newArticles.add(article);
            }
        }

        // An unclosed card takes the item key of the list's final element, which is an Article
        // here.
        if (inGroup && itemList != null) {
            itemList.setItemKey(((ChannelArticle) articles.get(articles.size() - 1)).getItemKey());
            newArticles.add(itemList);
        }

        // Apply to datamodels
        articles.clear();
        articles.addAll(newArticles);
    }
}
