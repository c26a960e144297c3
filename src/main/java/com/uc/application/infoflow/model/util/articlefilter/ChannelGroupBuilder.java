/*
 * Collapses each run of items that lies between a group-start card and a group-end card into one
 * ArticleGroup, provided the run holds at least one sub item, and rewrites the list in place.
 * process walks the list once. It buffers a run from its start marker onward. At the end marker it
 * either emits the merged group or emits the buffered run unchanged, markers included. hasSubItem
 * decides which of the two happens. Null elements are skipped and do not reach the result.
 */
package com.uc.application.infoflow.model.util.articlefilter;

import com.uc.application.infoflow.model.bean.channelarticles.ContentCard;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ArticleGroup;
import com.uc.application.infoflow.model.bean.channelarticles.SubItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 将组开始与组结束之间含子条目的部分合并为一个分组条目
 */
public final class ChannelGroupBuilder extends ArticleFilter {

    @Override
    public void process(List articles, HashMap features) {
        if (articles == null || articles.size() < 0) {
            return;
        }

        // The result is collected in a separate list, and only copied back after the whole walk.
        List<ChannelArticle> newArticles = new ArrayList<ChannelArticle>();
        int groupStart = -1;
        ArrayList<ChannelArticle> group = null;

        for (int i = 0; i < articles.size(); ++i) {
            ChannelArticle article = (ChannelArticle)articles.get(i);
            if (article == null) {
                continue;
            }

            // A start marker opens a fresh buffer, with the marker as its first element, and
            // records the marker's index.
            if (article.getCardType() == com.uc.application.infoflow.model.util.CardType.TYPE_GROUP_START) {
                group = new ArrayList<ChannelArticle>();
                group.add(article);
                groupStart = i;
            }
            else if (article.getCardType() == com.uc.application.infoflow.model.util.CardType.TYPE_GROUP_END) {
                // An end marker with no open run is skipped, so it is dropped from the result.
                if (group == null) {
                    continue;
                }
                group.add(article);

                // hasSubItem applies the same SUB_ITEM-and-SubItem test as the collection loop
                // below, so subs holds at least one element whenever this branch runs.
                if (hasSubItem(group)) {
                    ArticleGroup groupItem = new ArticleGroup();
                    // group.get(0) is the start marker itself, so the title is copied from that
                    // marker when it is a ContentCard.
                    if (articles.get(groupStart) instanceof ContentCard) {
                        groupItem.mTitle = ((ContentCard)group.get(0)).getCardInfo().title;
                    }
                    List subs = new ArrayList();
                    for (int j = 0; j < group.size(); ++j) {
                        ChannelArticle card = group.get(j);
                        if (card != null && card.getCardType() == com.uc.application.infoflow.model.util.CardType.TYPE_SUB_ITEM &&
                                (card instanceof SubItem)) {
                            subs.add((SubItem)card);
                        }
                    }
                    // Example: the run start, sub A, text T, sub B, end becomes one ArticleGroup
                    // with entries [A, B], and its id and item key are taken from A. The markers
                    // and T are not kept.
                    if (subs.get(0) != null) {
                        groupItem.setId(((SubItem)subs.get(0)).getItemKey());
                        groupItem.setItemKey(((SubItem)subs.get(0)).getItemKey());
                        groupItem.entries = subs;
                        newArticles.add(groupItem);
                    }
                } else {
                    if (group != null)
                        newArticles.addAll(group);
                }

                // Resetting both values closes the run, so later items go straight to the result.
                groupStart = -1;
                group = null;
            }
            else {
                // While a run is open, ordinary items are buffered. Otherwise they are emitted at
                // once.
                if (groupStart >= 0 && group != null) {
                    group.add(article);
                } else {
                    newArticles.add(article);
                }
            }
        }

        // Apply to datamodels
        articles.clear();
        // The same list object is emptied and refilled, so callers that hold this list see the new
        // content.
        articles.addAll(newArticles);
    }

    /**
     * Returns true at the first non-null card that is both of type SUB_ITEM and a SubItem. A null
     * or empty group gives false.
     */
    private static boolean hasSubItem(List group) {
        if (group == null) {
            return false;
        }
        for (Iterator iter = group.iterator(); iter.hasNext();) {
            ChannelArticle card = (ChannelArticle)iter.next();
            if (card != null && card.getCardType() == com.uc.application.infoflow.model.util.CardType.TYPE_SUB_ITEM &&
                    (card instanceof SubItem)) {
                return true;
            }
        }
        return false;
    }
}
