/*
 * Keeps each channel's article list in memory and turns server responses into display cards that
 * are merged into it. extractNewArticles walks a response's top items and then its regular items,
 * sends each id by its type string to a create helper, and collects the CardFactory-processed
 * cards in order. mergeCachedArticles merges any cards pending for the channel and then these new
 * cards through mergeArticles, which drops stale copies, deduplicates, filters, inserts and
 * rebuilds the idIndex and groupIndex. Removal and unpinning look items up through those two
 * indexes, so they must stay in step with the articles list. Pinned top items are remembered in
 * pendingReadIds and unpinned on the next front refresh.
 */
package com.uc.application.infoflow.model.articlemodel;

import android.text.TextUtils;

import com.uc.application.infoflow.model.adapter.client.ModelAdapter;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ArticleWithStatus;
import com.uc.application.infoflow.model.bean.channelarticles.BaseArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleBundle;
import com.uc.application.infoflow.model.bean.channelarticles.ContentCard;
import com.uc.application.infoflow.model.bean.channelarticles.GroupEndItem;
import com.uc.application.infoflow.model.bean.channelarticles.ItemListArticle;
import com.uc.application.infoflow.model.bean.channelarticles.RankListArticle;
import com.uc.application.infoflow.model.bean.channelarticles.RecoArticle;
import com.uc.application.infoflow.model.bean.channelarticles.RefreshHintItem;
import com.uc.application.infoflow.model.bean.channelarticles.SportLiveCard;
import com.uc.application.infoflow.model.bean.channelarticles.StockArticle;
import com.uc.application.infoflow.model.bean.channelarticles.SubItem;
import com.uc.application.infoflow.model.bean.channelarticles.VoteTopicArticle;
import com.uc.application.infoflow.model.bean.channelarticles.WeMediaItem;
import com.uc.application.infoflow.model.bean.channelarticles.WeMediaItems;
import com.uc.application.infoflow.model.bean.response.ArticleItem;
import com.uc.application.infoflow.model.bean.response.ArticleListBean;
import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.entity.article.ItemListArticleBean;
import com.uc.application.infoflow.model.bean.response.model.ArticleStatusModel;
import com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem;
import com.uc.application.infoflow.model.bean.response.model.ConstellationModel;
import com.uc.application.infoflow.model.bean.entity.article.RecoArticleBean;
import com.uc.application.infoflow.model.bean.entity.article.SportLiveItem;
import com.uc.application.infoflow.model.bean.entity.article.StockArticleBean;
import com.uc.application.infoflow.model.bean.response.model.SubItemModel;
import com.uc.application.infoflow.model.bean.entity.article.VoteTopicArticleBean;
import com.uc.application.infoflow.model.bean.response.model.WeMediaModel;
import com.uc.application.infoflow.model.localcard.CardInfo;
import com.uc.application.infoflow.model.localcard.CardListHolder;
import com.uc.application.infoflow.model.localcard.IInfoFlowNetArticlesListener;
import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef;
import com.uc.application.infoflow.model.util.ArticleListFilter;
import com.uc.application.infoflow.model.util.CardFactory;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.application.infoflow.model.util.InfoFlowConstDef;
import com.uc.application.infoflow.model.util.articlefilter.ArticleFilter;
import com.uc.application.infoflow.model.util.debug.ListViewActionDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ArticleDataManager {

    private static final String TAG = ArticleDataManager.class.getName();
    /**
     * Holds two separate maps of ArticleList: articleMap keyed by channel id and indexMap keyed by
     * a string, both filled lazily by the lookup methods below.
     */
    public ArticleDataStore articleDataStore = new ArticleDataStore();
    /**
     * Cards waiting per channel id in articleMap; mergeCachedArticles merges them before the fresh
     * cards and then removes the channel's entry.
     */
    public PendingCardStore pendingCardStore = new PendingCardStore();

    /**
     * Package-private, so instances are created only from within this package.
     */
    ArticleDataManager() {
    }

    /**
     * Asks the registered listeners for up to two extra cards and places them into
     * channelArticles. cardType is read as a 1-based slot: 0 puts the card first, a value at or
     * beyond the list size appends it, and any other value N inserts at index N-1. If the item
     * before that slot belongs to an aggregated group, the card goes instead at the first
     * ungrouped item from index N onward. For example, with 10 items and cardType 3 the card lands
     * at index 2, unless item 2 is grouped. If no ungrouped item follows, the card is not added.
     */
    static void addListenerArticles(long channelId, InfoFlowNetConstDef.ChannelMethodType channelMethodType, List<ChannelArticle> channelArticles) {
        // A null or empty list returns here, so the listeners are not asked at all.
        if (channelArticles == null || channelArticles.size() <= 0) {
            return;
        }
        CardListHolder cardListHolder = CardListHolder.SingletonHolder.getInstance();
        List listenerCards = new ArrayList();
        for (IInfoFlowNetArticlesListener iInfoFlowNetArticlesListener : (List<IInfoFlowNetArticlesListener>) cardListHolder.cardList) {
            CardInfo listenerCard = iInfoFlowNetArticlesListener.onReceiveChannelArticles(channelId, channelMethodType);
            if (listenerCard == null) {
                continue;
            } else {
                listenerCards.add(listenerCard);
                // Once two cards are collected, the remaining listeners are not asked.
                if (listenerCards.size() == 2) {
                    break;
                }
            }
        }
        if (listenerCards.size() > 0) {
            int i;
            CardInfo cardInfo;
            ChannelArticle channelArticle;
            // Walks the collected cards from last to first, so the second card is inserted first.
            // The first card's slot is then measured against a list that already holds the second.
            for (i = listenerCards.size() - 1; i >= 0; i--) {
                cardInfo = (CardInfo) listenerCards.get(i);
                if (!(cardInfo == null || cardInfo.article == null)) {
                    channelArticle = cardInfo.article;
                    // Only Article cards are run through CardFactory; other card types are
                    // inserted exactly as the listener returned them.
                    if (cardInfo.article instanceof Article) {
                        channelArticle = CardFactory.getInstance().process((Article) cardInfo.article, false);
                    }
                    if (cardInfo.cardType >= channelArticles.size()) {
                        channelArticles.add(channelArticle);
                    } else if (cardInfo.cardType == 0) {
                        channelArticles.add(0, channelArticle);
                    } else if (!TextUtils.isEmpty(channelArticles.get(cardInfo.cardType - 1).getAggregatedId())) {
                        // Do not split an aggregated group: insert at the first item that is not part of one
                        for (int index = cardInfo.cardType; index < channelArticles.size(); index++) {
                            if (TextUtils.isEmpty(channelArticles.get(index).getAggregatedId())) {
                                channelArticles.add(index, channelArticle);
                                break;
                            }
                        }
                    } else {
                        channelArticles.add(cardInfo.cardType - 1, channelArticle);
                    }
                }
            }
        }
    }

    /**
     * Never returns null. A channel seen for the first time gets an empty ArticleList, which is
     * stored so that later calls return the same instance.
     */
    public final ArticleList getArticleDataById(long channelId) {
        if (this.articleDataStore.articleMap.containsKey(channelId)) {
            return (ArticleList) this.articleDataStore.articleMap.get(channelId);
        }
        ArticleList articleList = new ArticleList();
        this.articleDataStore.articleMap.put(channelId, articleList);
        return articleList;
    }

    public final ArticleList getArticleList(long channelId) {
        return getArticleDataById(channelId);
    }

    /**
     * Same lazy create-and-store lookup as getArticleDataById, but it uses the string-keyed
     * indexMap, which is separate from the per-channel map.
     */
    final ArticleList getArticleDataByKey(String key) {
        if (this.articleDataStore.indexMap.containsKey(key)) {
            return (ArticleList) this.articleDataStore.indexMap.get(key);
        }
        ArticleList articleList = new ArticleList();
        this.articleDataStore.indexMap.put(key, articleList);
        return articleList;
    }

    /**
     * Because getArticleDataById creates a missing list, this call also registers an empty list
     * for an unknown channel before setting its state.
     */
    public final void setArticleDataState(long channelId, int state) {
        ArticleList articleDataById = getArticleDataById(channelId);
        if (articleDataById != null) {
            articleDataById.setState(state);
        }
    }

    /**
     * Clears the articles together with both indexes and the pending-read ids so that none of them
     * points at removed items. pendingTop is left as it is. The clear is also recorded with
     * ListViewActionDetector.
     */
    public static void clearArticleData(ArticleList articleList) {
        if (articleList != null) {
            ListViewActionDetector.Holder.INSTANCE.record("articleData cleanAll", true);
            articleList.articles.clear();
            articleList.idIndex.clear();
            articleList.groupIndex.clear();
            articleList.pendingReadIds.clear();
        }
    }

    private static ChannelArticle createSportLiveArticle(ArticleListBean articleListBean, String id, List<ChannelArticle> list) {
        // The caller has already checked that the sport-live map holds this id; the bean is
        // wrapped in a SportLiveCard before processing.
        SportLiveCard sportLiveArticle = new SportLiveCard((SportLiveItem) articleListBean.getSportLives().get(id));
        ChannelArticle card = CardFactory.getInstance().process(sportLiveArticle, false);
        if (card != null) {
            list.add(card);
        }
        // The SportLiveCard is returned even when CardFactory gave no card, so a non-null
        // result does not mean anything was added.
        return sportLiveArticle;
    }

    /**
     * Same pattern as the sport-live helper: the stock bean is wrapped, the card is appended only
     * if CardFactory returns one, and the wrapper is always returned.
     */
    private static ChannelArticle createStockArticle(ArticleListBean articleListBean, String id, List<ChannelArticle> list) {
        StockArticle stockArticle = new StockArticle((StockArticleBean) articleListBean.getStocks().get(id));
        ChannelArticle card = CardFactory.getInstance().process(stockArticle, false);
        if (card != null) {
            list.add(card);
        }
        return stockArticle;
    }

    /**
     * The rank-list map already holds RankListArticle objects, so nothing is wrapped. A null entry
     * adds no card and returns null, which leaves the caller with nothing to pin.
     */
    private static ChannelArticle createRankArticle(ArticleListBean articleListBean, String id, List<ChannelArticle> list) {
        RankListArticle rankListArticle = (RankListArticle) articleListBean.getRankLists().get(id);
        if (rankListArticle != null) {
            ChannelArticle card = CardFactory.getInstance().process(rankListArticle, false);
            if (card != null) {
                list.add(card);
            }
        }
        return rankListArticle;
    }

    /**
     * Wraps the topic bean and copies its entry from the status map, keyed by article id, when one
     * exists. A null map skips that step.
     */
    private static ChannelArticle createTopicArticle(ArticleListBean articleListBean, Map<String, Integer> map, String id, List<ChannelArticle> list) {
        VoteTopicArticle voteTopicArticle = new VoteTopicArticle((VoteTopicArticleBean) articleListBean.getTopics().get(id));
        if (map != null && map.containsKey(voteTopicArticle.getId())) {
            voteTopicArticle.setStatus(map.get(voteTopicArticle.getId()));
        }
        ChannelArticle card = CardFactory.getInstance().process(voteTopicArticle, false);
        if (card != null) {
            list.add(card);
        }
        return voteTopicArticle;
    }

    /**
     * Wraps a plain article bean, applies its status from the map when present, and appends the
     * processed card if CardFactory gives one.
     */
    private static ChannelArticle createArticle(ArticleListBean articleListBean, Map<String, Integer> map, String id, List<ChannelArticle> list) {
        Article article = new Article((AlbumChannelItem) articleListBean.getArticles().get(id));
        if (map != null && map.containsKey(article.getId())) {
            article.setStatus(map.get(article.getId()));
        }
        ChannelArticle card = CardFactory.getInstance().process(article, false);
        if (card != null) {
            list.add(card);
        }
        return article;
    }

    /**
     * Builds one ArticleWithStatus card per status model inside the we-media item. With one model,
     * that card is appended alone and carries no aggregated id. With several, every card shares
     * the item's id as aggregated id and is wrapped by an optional header ("h"+id) and a footer
     * ("f"+id), so mergeArticles indexes the whole block as one group. For example, three models
     * plus a header title append five entries. Cards are collected locally first, so a null at any
     * step returns null and appends nothing.
     */
    private static ChannelArticle createWeMediaArticle(ArticleListBean articleListBean, Map<String, Integer> map, String id, List<ChannelArticle> list) {
        ChannelArticle result = null;
        ArticleWithStatus articleWithStatus;
        ChannelArticle card;
        WeMediaItem weMediaItem = new WeMediaItem((WeMediaModel) articleListBean.getWeMedias().get(id));
        List mediaArticles = weMediaItem.getWeMediaModel().articles;
        List cards = new ArrayList();
        // More than one model makes this a grouped block; the flag drives the aggregated id, the
        // style type and the grouped argument to CardFactory.
        boolean grouped = mediaArticles.size() > 1;
        Iterator it = mediaArticles.iterator();
        while (it.hasNext()) {
            articleWithStatus = ArticleWithStatus.create((ArticleStatusModel) it.next());
            if (articleWithStatus == null) {
                // Returning here discards any cards already built for this item, because they are
                // held only in the local list.
                return null;
            }
            if (map != null && map.containsKey(articleWithStatus.getId())) {
                articleWithStatus.setStatus(map.get(articleWithStatus.getId()));
            }
            // A single article gets a null aggregated id, so mergeArticles indexes it by its own
            // id in idIndex instead of under a group.
            articleWithStatus.setAggregatedId(grouped ? weMediaItem.getId() : null);
            if (grouped) {
                articleWithStatus.setStyleType(InfoFlowConstDef.STYLE_TYPE_WEMEDIA_SIMPLE);
            }
            card = CardFactory.getInstance().process(articleWithStatus, grouped);
            if (card == null) {
                return null;
            }
            cards.add(card);
        }
        // An item with no status models leaves cards empty, so nothing is appended and null is
        // returned.
        if (cards.size() > 0) {
            if (!grouped) {
                list.addAll(cards);
                result = weMediaItem;
            } else {
                // A group of several items is wrapped by an optional header and a footer
                if (!TextUtils.isEmpty(weMediaItem.getHeaderTitle())) {
                    WeMediaItems.WeMediaItemA header = new WeMediaItems.WeMediaItemA();
                    header.title = weMediaItem.getHeaderTitle();
                    header.setAggregatedId(weMediaItem.getId());
                    header.setId("h" + weMediaItem.getId());
                    header.statInfo = weMediaItem.getCommonInfo().statInfo;
                    result = header;
                }
                // result is non-null here only when a header was built just above, so the header
                // is placed at index 0 only when a header title exists.
                if (result != null) {
                    cards.add(0, result);
                }
                // The footer is always added to a grouped block and shares the group's aggregated
                // id, so removing the group by that id also removes the header and footer.
                WeMediaItems.WeMediaItemB footer = new WeMediaItems.WeMediaItemB();
                footer.setAggregatedId(weMediaItem.getId());
                footer.setId("f" + weMediaItem.getId());
                footer.url = weMediaItem.getUrl();
                footer.moreInfo = weMediaItem.getWeMediaModel().moreInfo;
                footer.statInfo = weMediaItem.getCommonInfo().statInfo;
                cards.add(footer);
                list.addAll(cards);
                // On success the WeMediaItem is returned in both branches, although it is not
                // itself one of the appended cards.
                result = weMediaItem;
            }
        }
        return result;
    }

    /**
     * Turns a special into one block: a header, one card per sub-item, then a GroupEndItem. Status
     * values from the map are copied onto the sub-items first. Every card takes the special's id
     * as both origin and aggregated id, so the block is indexed as one group. The ItemListArticle
     * is always returned, even when nothing was appended.
     */
    private ChannelArticle createSpecialArticle(ArticleListBean articleListBean, Map<String, Integer> map, String id, List<ChannelArticle> list) {
        ItemListArticle itemListArticle = new ItemListArticle((ItemListArticleBean) articleListBean.getSpecials().get(id));
        for (ArticleSubItem articleSubItem : (List<ArticleSubItem>) itemListArticle.getItems()) {
            if (!(articleSubItem == null || map == null || !map.containsKey(articleSubItem.id))) {
                articleSubItem.status = map.get(articleSubItem.id);
            }
        }
        // A special with no sub-items adds nothing to the list.
        boolean hasItems = itemListArticle.asBean().items != null && itemListArticle.asBean().items.size() > 0;
        List arrayList = null;
        if (hasItems) {
            List specialCards = new ArrayList();
            boolean bannerPlaced = false;
            specialCards.add(ContentCard.createHeader(itemListArticle));
            for (ArticleSubItem articleSubItem2 : (List<ArticleSubItem>) itemListArticle.getItems()) {
                if (articleSubItem2 != null) {
                    articleSubItem2.parentId = itemListArticle.getId();
                    Class cls = articleSubItem2.getClass();
                    // The wrapper is chosen by exact runtime class, so a subclass of a listed bean
                    // type matches no branch and yields null, which is then passed to CardFactory.
                    BaseArticle baseArticle = cls.equals(AlbumChannelItem.class) ? new Article((AlbumChannelItem) articleSubItem2) : cls.equals(ConstellationModel.class) ? new ChannelArticleBundle((ConstellationModel) articleSubItem2) : cls.equals(ItemListArticleBean.class) ? new ItemListArticle((ItemListArticleBean) articleSubItem2) : cls.equals(SportLiveItem.class) ? new SportLiveCard((SportLiveItem) articleSubItem2) : cls.equals(StockArticleBean.class) ? new StockArticle((StockArticleBean) articleSubItem2) : cls.equals(VoteTopicArticleBean.class) ? new VoteTopicArticle((VoteTopicArticleBean) articleSubItem2) : cls.equals(WeMediaModel.class) ? new WeMediaItem((WeMediaModel) articleSubItem2) : cls.equals(ArticleStatusModel.class) ? new ArticleWithStatus((ArticleStatusModel) articleSubItem2) : cls.equals(SubItemModel.class) ? new SubItem((SubItemModel) articleSubItem2) : cls.equals(RecoArticleBean.class) ? new RecoArticle((RecoArticleBean) articleSubItem2) : null;
                    // Sub-items are processed with the grouped flag set, unlike top-level cards.
                    ChannelArticle card = CardFactory.getInstance().process(baseArticle, true);
                    if (card != null) {
                        card.setOriginId(itemListArticle.getId());
                        card.setAggregatedId(itemListArticle.getId());
                        if (card instanceof Article) {
                            ((Article) card).getSpecialInfo().specialId = itemListArticle.getId();
                            if (card.getCardType() == CardType.SPECIAL_STYLE_PRIMARY) {
                                ((Article) card).setCardType(CardType.SPECIAL_STYLE_PRIMARY);
                            } else if (card.getCardType() == CardType.SPECIAL_STYLE_SECONDARY) {
                                ((Article) card).setCardType(CardType.SPECIAL_STYLE_SECONDARY);
                            }
                        }
                        // The first banner card goes right after the header
                        if (!bannerPlaced && card.getCardType() == CardType.SPECIAL_BANNER) {
                            bannerPlaced = true;
                            // Index 1 is directly after the header at index 0. Any later banners
                            // are appended in their normal order.
                            specialCards.add(1, card);
                        } else {
                            specialCards.add(card);
                        }
                    }
                }
            }
            // A size of 1 means only the header was added and no sub-item produced a card, so the
            // whole block is dropped.
            if (specialCards.size() != 1) {
                // Numbering starts after the header and runs before the end item is added. For
                // example, a header, a banner and two cards give positions 1, 2 and 3, and the
                // GroupEndItem is left unnumbered.
                for (int i = 1; i < specialCards.size(); i++) {
                    ((ChannelArticle) specialCards.get(i)).position = i;
                }
                specialCards.add(GroupEndItem.create(itemListArticle));
                arrayList = specialCards;
            }
        }
        if (arrayList != null) {
            list.addAll(arrayList);
        }
        return itemListArticle;
    }

    private static ChannelArticle createMicroNewsArticle(ArticleListBean articleListBean, Map<String, Integer> map, String id, List<ChannelArticle> list) {
        RecoArticle recoArticle = new RecoArticle((RecoArticleBean) articleListBean.getMicroNews().get(id));
        if (map != null && map.containsKey(recoArticle.getId())) {
            recoArticle.setStatus(map.get(recoArticle.getId()));
        }
        ChannelArticle card = CardFactory.getInstance().process(recoArticle, false);
        if (card != null) {
            list.add(card);
        }
        return recoArticle;
    }

    /**
     * Returns the cards for one response without adding them to articleList; mergeArticles does
     * that later. On a front refresh it first clears pendingTop, unpins the previous pending-read
     * items, and builds the top items: each one's old copy is removed from the list, its id is
     * recorded as pending-read, and its model is pinned. Regular items follow with none of those
     * steps. As a result, top cards always come before regular cards in the returned list.
     */
    public final List<ChannelArticle> extractNewArticles(ArticleList articleList, boolean isFront, ArticleListBean articleListBean, Map<String, Integer> map) {
        List cards = new ArrayList();
        if (isFront) {
            articleList.pendingTop = null;
            List list = articleListBean.topItems;
            markPendingArticlesRead(articleList);
            ChannelArticle channelArticle;
            if (list != null && list.size() > 0) {
                for (ArticleItem articleItem : (List<ArticleItem>) list) {
                    if (articleItem != null) {
                        String id = articleItem.id;
                        if (!TextUtils.isEmpty(id)) {
                            // The existing copy is removed before the type is checked, so a top
                            // item of an unknown or missing type still removes its old entry even
                            // though no new card replaces it.
                            removeArticleById(articleList, id);
                            if ("articles".equals(articleItem.type) && (articleListBean.getArticles() != null && articleListBean.getArticles().containsKey(id))) {
                                channelArticle = createArticle(articleListBean, map, id, cards);
                                // The id is recorded even when CardFactory produced no card, so
                                // the next front refresh tries to unpin it and skips it if it is
                                // no longer indexed.
                                articleList.addPendingReadId(id);
                            } else if ("specials".equals(articleItem.type) && (articleListBean.getSpecials() != null && articleListBean.getSpecials().containsKey(id))) {
                                channelArticle = createSpecialArticle(articleListBean, map, id, cards);
                                articleList.addPendingReadId(id);
                            } else if ("sportlives".equals(articleItem.type) && (articleListBean.getSportLives() != null && articleListBean.getSportLives().containsKey(id))) {
                                channelArticle = createSportLiveArticle(articleListBean, id, cards);
                                articleList.addPendingReadId(id);
                            } else if ("stocks".equals(articleItem.type) && (articleListBean.getStocks() != null && articleListBean.getStocks().containsKey(id))) {
                                channelArticle = createStockArticle(articleListBean, id, cards);
                                articleList.addPendingReadId(id);
                            } else if ("topics".equals(articleItem.type) && (articleListBean.getTopics() != null && articleListBean.getTopics().containsKey(id))) {
                                channelArticle = createTopicArticle(articleListBean, map, id, cards);
                                articleList.addPendingReadId(id);
                            } else if ("wemedias".equals(articleItem.type) && (articleListBean.getWeMedias() != null && articleListBean.getWeMedias().containsKey(id))) {
                                channelArticle = createWeMediaArticle(articleListBean, map, id, cards);
                                articleList.addPendingReadId(id);
                            } else if ("constellations".equals(articleItem.type) && (articleListBean.getConstellations() != null && articleListBean.getConstellations().containsKey(id))) {
                                // Constellation bundles are built only among top items; the
                                // regular-items loop below has no branch for them.
                                ChannelArticleBundle bundle = new ChannelArticleBundle((ConstellationModel) articleListBean.getConstellations().get(id));
                                ChannelArticle card = CardFactory.getInstance().process(bundle, false);
                                if (card != null) {
                                    cards.add(card);
                                }
                                articleList.addPendingReadId(id);
                                channelArticle = bundle;
                            } else if ("ranklist".equals(articleItem.type) && (articleListBean.getRankLists() != null && articleListBean.getRankLists().containsKey(id))) {
                                channelArticle = createRankArticle(articleListBean, id, cards);
                                articleList.addPendingReadId(id);
                            } else if (!("micronews".equals(articleItem.type) && articleListBean.getMicroNews() != null && articleListBean.getMicroNews().containsKey(id))) {
                                channelArticle = null;
                            } else {
                                channelArticle = createMicroNewsArticle(articleListBean, map, id, cards);
                                articleList.addPendingReadId(id);
                            }
                            // The pinned flag is set on the model the helper returns; for we-media
                            // this is the WeMediaItem rather than one of the cards it appended.
                            if (channelArticle != null) {
                                channelArticle.setPinned(true);
                            }
                        }
                    }
                }
            }
        }
        // Regular items use the same type dispatch but are not pinned or recorded as pending-read.
        // Their duplicates are removed later in mergeArticles rather than here.
        List items = articleListBean.items;
        if (items != null && items.size() > 0) {
            for (ArticleItem articleItem : (List<ArticleItem>) items) {
                if (articleItem != null) {
                    String id = articleItem.id;
                    if (!TextUtils.isEmpty(id)) {
                        if ("articles".equals(articleItem.type) && (articleListBean.getArticles() != null && articleListBean.getArticles().containsKey(id))) {
                            createArticle(articleListBean, map, id, cards);
                        } else if ("specials".equals(articleItem.type) && (articleListBean.getSpecials() != null && articleListBean.getSpecials().containsKey(id))) {
                            createSpecialArticle(articleListBean, map, id, cards);
                        } else if ("sportlives".equals(articleItem.type) && (articleListBean.getSportLives() != null && articleListBean.getSportLives().containsKey(id))) {
                            createSportLiveArticle(articleListBean, id, cards);
                        } else if ("stocks".equals(articleItem.type) && (articleListBean.getStocks() != null && articleListBean.getStocks().containsKey(id))) {
                            createStockArticle(articleListBean, id, cards);
                        } else if ("topics".equals(articleItem.type) && (articleListBean.getTopics() != null && articleListBean.getTopics().containsKey(id))) {
                            createTopicArticle(articleListBean, map, id, cards);
                        } else if ("wemedias".equals(articleItem.type) && (articleListBean.getWeMedias() != null && articleListBean.getWeMedias().containsKey(id))) {
                            createWeMediaArticle(articleListBean, map, id, cards);
                        } else if ("ranklist".equals(articleItem.type) && (articleListBean.getRankLists() != null && articleListBean.getRankLists().containsKey(id))) {
                            createRankArticle(articleListBean, id, cards);
                        } else if ("micronews".equals(articleItem.type) && articleListBean.getMicroNews() != null && articleListBean.getMicroNews().containsKey(id)) {
                            createMicroNewsArticle(articleListBean, map, id, cards);
                        }
                    }
                }
            }
        }
        return cards;
    }

    /**
     * Merges new cards into articleList at the front or the end. A null or empty list, or a null
     * articleList, changes nothing. Old copies of incoming cards are removed first: by aggregated
     * id for grouped cards, which removes the entire previous group, and otherwise by id. The
     * incoming cards are then deduplicated, filtered for the channel, split off from top cards and
     * inserted. Finally the whole list is filtered again and both indexes are rebuilt from it.
     */
    private void mergeArticles(long channelId, ArticleList articleList, boolean isFront, List<ChannelArticle> list) {
        if (list != null && list.size() > 0 && articleList != null) {
            // Works on a copy, so deduplication and filtering do not change the caller's list,
            // such as a pending cache list.
            List<ChannelArticle> newArticles = new ArrayList<>(list);
            List articles = articleList.getArticles();
            HashMap idIndex = articleList.idIndex;
            HashMap groupIndex = articleList.groupIndex;
            if (idIndex.size() > 0 || groupIndex.size() > 0) {
                StringBuilder stringBuilder;
                for (ChannelArticle channelArticle : newArticles) {
                    if (!TextUtils.isEmpty(channelArticle.getAggregatedId())) {
                        // The first card of a group removes the whole old group and its index
                        // entry; later cards with the same aggregated id no longer find an entry
                        // and fall through.
                        if (groupIndex.containsKey(channelArticle.getAggregatedId())) {
                            stringBuilder = new StringBuilder("Found repeated item, aggregated id: ");
                            stringBuilder.append(channelArticle.getAggregatedId());
                            for (ChannelArticle grouped : (List<ChannelArticle>) groupIndex.get(channelArticle.getAggregatedId())) {
                                articles.remove(grouped);
                            }
                            groupIndex.remove(channelArticle.getAggregatedId());
                        } else {
                            continue;
                        }
                    } else if (idIndex.containsKey(channelArticle.getId())) {
                        stringBuilder = new StringBuilder("Found repeated article, article id: ");
                        stringBuilder.append(channelArticle.getId());
                        articles.remove(idIndex.get(channelArticle.getId()));
                        idIndex.remove(channelArticle.getId());
                    }
                }
            }
            // Deduplication runs after the old copies are removed, so an item repeated within the
            // same batch survives only once.
            removeDuplicates(newArticles);
            Map filterParams = new HashMap();
            // The channel id is passed to the filter under tokenKey. Here only the incoming cards
            // are filtered; the merged list is filtered again below with the last argument set to
            // true.
            filterParams.put(ArticleFilter.Flags.tokenKey, Long.valueOf(channelId));
            ArticleListFilter.getInstance().apply(newArticles, filterParams, false);
            List<ChannelArticle> nonTopArticles;
            if (isFront) {
                nonTopArticles = extractNonTopArticles(articleList, newArticles);
                if (nonTopArticles.size() > 0) {
                    // The hint is placed at index 0 of the old list, and the new cards are then
                    // put in front of it. For example, old [A,B] and new [X,Y] become
                    // [X,Y,hint,A,B].
                    insertRefreshHint(articles, nonTopArticles, channelId);
                    articles.addAll(0, nonTopArticles);
                    // The state is set to 200 only when at least one non-top card was inserted at
                    // the front.
                    articleList.setState(200);
                }
                StringBuilder stringBuilder2 = new StringBuilder("Insert ");
                stringBuilder2.append(newArticles.size());
                stringBuilder2.append(" newer articles, Now I have ");
                stringBuilder2.append(articles.size());
                stringBuilder2.append(" articles!!!");
            } else {
                // Older cards are appended after the current list. No refresh hint is added, and
                // the state is left unchanged.
                nonTopArticles = extractNonTopArticles(articleList, newArticles);
                if (nonTopArticles.size() > 0) {
                    articles.addAll(articles.size(), nonTopArticles);
                }
                StringBuilder stringBuilder3 = new StringBuilder("Insert ");
                stringBuilder3.append(newArticles.size());
                stringBuilder3.append(" older articles, Now I have ");
                stringBuilder3.append(articles.size());
                stringBuilder3.append(" articles!!!");
            }
            ArticleListFilter.getInstance().apply(articles, filterParams, true);
            // Rebuild the id and aggregated-group indexes from the merged list
            idIndex.clear();
            groupIndex.clear();
            // Ungrouped cards are indexed by id; grouped cards are collected per aggregated id in
            // list order, so a header, its items and its footer stay together in one entry.
            for (ChannelArticle channelArticle2 : (List<ChannelArticle>) articles) {
                List group;
                if (TextUtils.isEmpty(channelArticle2.getAggregatedId())) {
                    idIndex.put(channelArticle2.getId(), channelArticle2);
                } else {
                    group = (List) groupIndex.get(channelArticle2.getAggregatedId());
                    if (group == null) {
                        group = new ArrayList();
                        groupIndex.put(channelArticle2.getAggregatedId(), group);
                    }
                    group.add(channelArticle2);
                }
            }
        }
    }

    /**
     * Keeps the first occurrence of each card, compared with equals, and preserves order. The
     * check is quadratic in the batch size.
     */
    private static void removeDuplicates(List<ChannelArticle> list) {
        List unique = new ArrayList();
        for (ChannelArticle channelArticle : list) {
            if (!unique.contains(channelArticle)) {
                unique.add(channelArticle);
            }
        }
        list.clear();
        list.addAll(unique);
    }

    /**
     * Returns the cards that are not marked isTop in their common info; nulls and cards that are
     * not BaseArticle are kept. Each top card is held back as pendingTop, so the last one wins.
     * Its id is removed from pendingReadIds so that the next front refresh does not unpin it.
     */
    private static List<ChannelArticle> extractNonTopArticles(ArticleList articleList, List<ChannelArticle> list) {
        List result = new ArrayList();
        for (ChannelArticle channelArticle : list) {
            if (channelArticle == null || !(channelArticle instanceof BaseArticle) || !((BaseArticle) channelArticle).getCommonInfo().isTop) {
                result.add(channelArticle);
            } else {
                articleList.pendingTop = channelArticle;
                Iterator it = articleList.pendingReadIds.iterator();
                while (it.hasNext()) {
                    if (TextUtils.equals((CharSequence) it.next(), channelArticle.getId())) {
                        it.remove();
                    }
                }
            }
        }
        return result;
    }

    private static void insertRefreshHint(List<ChannelArticle> list, List<ChannelArticle> newArticles, long channelId) {
        // No hint is added when the old list is empty, when fewer than two new cards arrive, or
        // when the model callback returns true for sendCommand(2, channel id).
        if (list.size() <= 0 || newArticles.size() <= 1 || ((Boolean) ModelAdapter.getInstance().getModelCallback().sendCommand(2, String.valueOf(channelId))).booleanValue()) {
            return;
        }
        int hintIndex = -1;
        int i = 0;
        while (i < list.size()) {
            // Only the first existing hint is found and removed, so a front merge leaves one hint
            // at the top of the old content.
            if (CardType.REFRESH_HINT == list.get(i).getCardType()) {
                hintIndex = i;
                break;
            }
            i++;
        }
        if (hintIndex >= 0) {
            list.remove(hintIndex);
        }
        list.add(0, new RefreshHintItem());
    }

    /**
     * Each id is tried in idIndex first and then in groupIndex as an aggregated id, so one id can
     * remove a whole grouped block. Unknown ids are ignored. Both the list and the index entry are
     * removed.
     */
    public static void removeArticlesByIds(ArticleList articleList, List<String> list) {
        List articles = articleList.getArticles();
        HashMap idIndex = articleList.idIndex;
        HashMap groupIndex = articleList.groupIndex;
        for (String id : list) {
            if (idIndex.containsKey(id)) {
                articles.remove(idIndex.get(id));
                idIndex.remove(id);
            } else if (groupIndex.containsKey(id)) {
                for (ChannelArticle grouped : (List<ChannelArticle>) groupIndex.get(id)) {
                    articles.remove(grouped);
                }
                groupIndex.remove(id);
            }
        }
    }

    /**
     * Single-id version of removeArticlesByIds: it removes a plain article by id, or else every
     * member of a group by aggregated id.
     */
    public static void removeArticleById(ArticleList articleList, String id) {
        List articles = articleList.getArticles();
        HashMap idIndex = articleList.idIndex;
        HashMap groupIndex = articleList.groupIndex;
        if (idIndex.containsKey(id)) {
            articles.remove(idIndex.get(id));
            idIndex.remove(id);
        } else if (groupIndex.containsKey(id)) {
            for (ChannelArticle grouped : (List<ChannelArticle>) groupIndex.get(id)) {
                articles.remove(grouped);
            }
            groupIndex.remove(id);
        }
    }

    /**
     * Clears the pinned flag on each article, or on every member of each group, recorded as
     * pending-read, and then empties the pending list. Ids no longer found in either index are
     * skipped.
     */
    public static void markPendingArticlesRead(ArticleList articleList) {
        List list = articleList.pendingReadIds;
        if (list.size() <= 0) {
            return;
        }
        HashMap idIndex = articleList.idIndex;
        HashMap groupIndex = articleList.groupIndex;
        for (String id : (List<String>) list) {
            if (idIndex.containsKey(id)) {
                ((ChannelArticle) idIndex.get(id)).setPinned(false);
            } else if (groupIndex.containsKey(id)) {
                for (ChannelArticle grouped : (List<ChannelArticle>) groupIndex.get(id)) {
                    grouped.setPinned(false);
                }
            }
        }
        articleList.pendingReadIds.clear();
    }

    /**
     * Merges the cards pending for this channel, reports them through statLoadCardStyle, drops
     * them from the store, and then merges the fresh cards. On a front merge each merge goes on
     * top of the previous one, so the fresh cards end up above the cached ones. On an end merge
     * the cached cards come first.
     */
    final void mergeCachedArticles(long channelId, ArticleList articleList, boolean isFront, List<ChannelArticle> channelArticles) {
        // Cached cards are considered only when channelArticles is non-null, even though a null
        // list would make the final merge do nothing.
        if (channelArticles != null && this.pendingCardStore != null) {
            ArrayList pendingCacheList = null;
            if (pendingCardStore.articleMap != null && pendingCardStore.articleMap.size() > 0) {
                pendingCacheList = (ArrayList) pendingCardStore.articleMap.get(channelId);
            }
            if (pendingCacheList != null && pendingCacheList.size() > 0) {
                mergeArticles(channelId, articleList, isFront, pendingCacheList);
                ModelAdapter.getInstance().getModelCallback().statLoadCardStyle(channelId, pendingCacheList);
                if (this.pendingCardStore.articleMap != null) {
                    this.pendingCardStore.articleMap.remove(Long.valueOf(channelId));
                }
            }
        }
        // mergeArticles returns at once for a null or empty list, so calling it without a check is
        // harmless.
        mergeArticles(channelId, articleList, isFront, channelArticles);
    }

    /**
     * Updates the subscribed flag on every ArticleWithStatus whose name equals the given name. An
     * empty name, a null list or other card types leave everything unchanged.
     */
    public static void updateSubscriptionState(String name, boolean subscribed, ArticleList articleList) {
        if (!TextUtils.isEmpty(name) && articleList != null) {
            List articles = articleList.getArticles();
            if (articles != null && articles.size() > 0) {
                for (ChannelArticle channelArticle : (List<ChannelArticle>) articles) {
                    if (channelArticle instanceof ArticleWithStatus) {
                        ArticleWithStatus articleWithStatus = (ArticleWithStatus) channelArticle;
                        if (name.equals(articleWithStatus.getName())) {
                            articleWithStatus.setSubscribed(subscribed);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs every BaseArticle in the list back through CardFactory, marked grouped when it has an
     * aggregated id. The return value is ignored, so list membership and order stay the same and
     * only changes made to the objects themselves take effect.
     */
    static void refreshArticleCache(ArticleList articleList) {
        if (articleList != null) {
            List articles = articleList.getArticles();
            if (articles != null && articles.size() > 0) {
                for (ChannelArticle channelArticle : (List<ChannelArticle>) articles) {
                    if (channelArticle instanceof BaseArticle) {
                        BaseArticle baseArticle = (BaseArticle) channelArticle;
                        CardFactory.getInstance().process(baseArticle, !TextUtils.isEmpty(baseArticle.getAggregatedId()));
                    }
                }
            }
        }
    }
}
