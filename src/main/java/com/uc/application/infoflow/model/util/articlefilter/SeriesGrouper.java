/*
 * Folds each content card of style 75, together with the Article items after it, into one list
 * item built by CardFactory, and rewrites the list in place. A first pass returns unless some
 * BaseArticle has style 75. The second pass appends the content of each following Article to an
 * open ItemListArticle and remembers the card's banner. When a GroupEndItem closes the group, the
 * built item receives that item's partitionTitle and the saved banner. A group closed by a last
 * element that is not an Article, or one left open at the end, gets neither.
 */
package com.uc.application.infoflow.model.util.articlefilter;

import com.uc.application.infoflow.model.bean.navigation.BannerInfo;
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
 * 将样式为75的内容卡及其后的文章聚合为列表条目
 */
public final class SeriesGrouper extends ArticleFilter {

    @Override
    public void process(List articles, HashMap features) {
        // Unlike the other groupers, this one runs on any list with two or more items.
        if (articles == null || articles.size() <= 1) {
            return;
        }

        boolean hit = false;
        for (Iterator iter = articles.iterator();iter.hasNext();) {
            ChannelArticle tmp = (ChannelArticle) iter.next();
            if (tmp instanceof BaseArticle) {
                hit = ((BaseArticle) tmp).getCardInfo().style == 75;
                if (hit) {
                    break;
                }
            }
        }
        if (!hit) {
            return;
        }

        ItemListArticle itemList = null;
        // title holds a BannerInfo, not text. It carries the opening card's banner forward to the
        // close.
        BannerInfo title = null;
        boolean inGroup = false;
        List<ChannelArticle> newArticles = new ArrayList<ChannelArticle>();
        for (Iterator iter = articles.iterator();iter.hasNext();) {
            ChannelArticle article = (ChannelArticle) iter.next();
            if (article instanceof ContentCard && ((ContentCard) article).getCardInfo().style == 75) {
                // 样式为75的内容卡
                itemList = new ItemListArticle();
                itemList.setItems(new ArrayList<>());
                // The banner is captured before copyTo. Each new style-75 card overwrites it.
                title = ((ContentCard) article).banner;
                ((ContentCard)article).copyTo(itemList);
                inGroup = true;
                continue;
            }
            if (inGroup && article instanceof Article) {
                //组里面的article
                if (itemList != null)
                    itemList.getItems().add(((Article) article).getContent());
                continue;
            } else if (inGroup && (article instanceof GroupEndItem || articles.indexOf(article) == articles.size() - 1)) {
                // group结束
                ChannelArticle tmpArticle = CardFactory.getInstance().createCard(itemList, true);
                // Both the title and the banner are applied only when the closing item is a
                // GroupEndItem and the factory returned an ItemListArticle.
                if (tmpArticle instanceof ItemListArticle && article instanceof GroupEndItem) {
                    // 目前需要ItemListArticle的title来自于partitionTitle
                    ((ItemListArticle) tmpArticle).setTitle(((GroupEndItem) article).partitionTitle);
                    // 设置banner
                    if (title != null) {
                        ((ItemListArticle) tmpArticle).setBanner(title);
                    }
                }
                // A null factory result emits nothing for the group. The closing item is still
                // handled below.
                if (tmpArticle != null)
                    newArticles.add(tmpArticle);
                // A GroupEndItem is dropped. A non-Article last element follows the group's card.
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

        // An unclosed group is emitted without a partitionTitle or a banner.
        if (inGroup) {
            ChannelArticle tmpArticle = CardFactory.getInstance().createCard(itemList, true);
            if (tmpArticle != null)
                newArticles.add(tmpArticle);
        }

        // Apply to datamodels
        articles.clear();
        articles.addAll(newArticles);
    }

}
