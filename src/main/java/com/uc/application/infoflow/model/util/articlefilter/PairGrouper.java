/*
 * Merges Articles of style 50, 51 or 52 two at a time into PairGroup items of type
 * TYPE_PAIR_GROUP, and rewrites the list in place. A first pass returns unless such an Article
 * exists. The second pass keeps a pending buffer of contents and emits a PairGroup where the
 * second member of each pair stood. Other items pass through in their order.
 */
package com.uc.application.infoflow.model.util.articlefilter;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.PairGroup;
import com.uc.application.infoflow.model.util.CardType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 将样式为50、51、52的文章两两聚合为一个条目
 */
public final class PairGrouper extends ArticleFilter {

    /**
     * True only for an Article whose card style is 50, 51 or 52. Other types give false.
     */
    private static boolean isPairCardType(ChannelArticle tmp) {
        boolean result = false;
        if (tmp instanceof Article) {
            Article a = (Article) tmp;
            result = (a.getCardInfo().style == 51
                    || a.getCardInfo().style == 50
                    || a.getCardInfo().style == 52);
        }

        return result;
    }

    @Override
    public void process(List articles, HashMap features) {
        // Lists of three items or fewer are left unchanged.
        if (articles == null || articles.size() <= 3) {
            return;
        }

        boolean hit = false;
        for (Iterator iter = articles.iterator();iter.hasNext();) {
            ChannelArticle tmp = (ChannelArticle) iter.next();
            hit = isPairCardType(tmp);
            if (hit) {
                break;
            }
        }

        if (!hit) {
            return;
        }

        List childs = null;
        List<ChannelArticle> newArticles = new ArrayList<ChannelArticle>();
        for (Iterator iter = articles.iterator();iter.hasNext();) {
            // 内容卡
            ChannelArticle article = (ChannelArticle) iter.next();
            // The Article itself is not emitted. Only its content goes into the pending buffer.
            if (isPairCardType(article)) {
                if (childs == null) {
                    childs = new ArrayList<Article>();
                }
                childs.add(((Article)article).getContent());
                // Example: X(50), Y, Z(52) yields Y, Pair[X, Z]. X waits in the buffer, Y is
                // emitted, and Z completes the pair, so the pair appears after Y.
                if (childs.size() >= 2) {
                    PairGroup itemList = new PairGroup();
                    itemList.setItems(childs);
                    itemList.cardType = CardType.TYPE_PAIR_GROUP;
                    // The pair takes the id and item key of its second member.
                    itemList.setId(article.getId());
                    itemList.setItemKey(article.getItemKey());
                    newArticles.add(itemList);
                    childs = null;
                }
            } else {
                // 放到当前的列表中
                newArticles.add(article);
            }
        }

        // Apply to datamodels
        articles.clear();
        articles.addAll(newArticles);
    }

}
