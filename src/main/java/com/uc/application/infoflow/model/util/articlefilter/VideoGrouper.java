/*
 * Folds each content card of style 67, together with the Article items after it, into one list
 * item built by CardFactory, and rewrites the list in place. A first pass returns unless some
 * BaseArticle has style 67. The second pass appends the content of each following Article to an
 * open ItemListArticle. It closes that list on a GroupEndItem, which is dropped, or on a last
 * element that is not an Article, which is kept after the group. Unlike the 66 and 68 groupers, it
 * sets no title from the GroupEndItem.
 */
package com.uc.application.infoflow.model.util.articlefilter;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.BaseArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ContentCard;
import com.uc.application.infoflow.model.bean.channelarticles.ItemListArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.GroupEndItem;
import com.uc.application.infoflow.model.util.CardFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 将样式为67的内容卡及其后的文章聚合为列表条目
 */
public final class VideoGrouper extends ArticleFilter {

    @Override
    public void process(List articles, HashMap features) {
        // Lists of three items or fewer are left unchanged.
        if (articles == null || articles.size() <= 3) {
            return;
        }

        boolean hit = false;
        for (Iterator iter = articles.iterator();iter.hasNext();) {
            ChannelArticle tmp = (ChannelArticle) iter.next();
            hit = (tmp instanceof BaseArticle && ((BaseArticle) tmp).getCardInfo().style == 67);
            if (hit) {
                break;
            }
        }

        if (!hit) {
            return;
        }

        ItemListArticle itemList = null;
        boolean inGroup = false;
        List<ChannelArticle> newArticles = new ArrayList<ChannelArticle>();
        for (Iterator iter = articles.iterator();iter.hasNext();) {
            // 内容卡
            ChannelArticle article = (ChannelArticle) iter.next();
            // The card is replaced by the group. copyTo transfers its data onto the new
            // ItemListArticle.
            if (article instanceof ContentCard && ((ContentCard) article).getCardInfo().style == 67) {
                // 样式为67的内容卡
                itemList = new ItemListArticle();
                itemList.setItems(new ArrayList<>());
                ((ContentCard)article).copyTo(itemList);
                inGroup = true;
                continue;
            }
            // Only the Article's content is stored, not the Article itself.
            if (inGroup && article instanceof Article) {
                //组里面的article
                if (itemList != null)
                    itemList.getItems().add(((Article) article).getContent());
                continue;
            } else if (inGroup && (article instanceof GroupEndItem || articles.indexOf(article) == articles.size() - 1)) {
                // group结束
                ChannelArticle tmpArticle = CardFactory.getInstance().createCard(itemList, true);
                // A null factory result emits nothing for the group. The closing item is still
                // handled below.
                if (tmpArticle != null)
                    newArticles.add(tmpArticle);
                // A GroupEndItem is consumed here. Any other closing item is appended after the
                // group's card.
                if (!(article instanceof GroupEndItem)) {
                    newArticles.add(article);
                }
                itemList = null;
                inGroup = false;
            } else {
                // 放到当前的列表中
                newArticles.add(article);
            }
        }

        // Example: card(67), X, Article, Article yields X followed by the group card holding two
        // contents, because Articles never trigger the closing branch.
        if (inGroup) {
            // group在列表末尾结束
            ChannelArticle tmpArticle = CardFactory.getInstance().createCard(itemList, true);
            if (tmpArticle != null)
                newArticles.add(tmpArticle);
        }

        // Apply to datamodels
        articles.clear();
        articles.addAll(newArticles);
    }

}
