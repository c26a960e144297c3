/*
 * Collects one channel response: the lists that give the item order and one private map per kind
 * of item. The getters return the live maps, not copies, so the parser fills them through the
 * getters and readers see the same objects. Some getters return the same map under different
 * names. getCount counts only the main and top item orders.
 */
package com.uc.application.infoflow.model.bean.response;

import com.uc.application.infoflow.model.bean.hint.PullDownHint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data of a channel response: the order of the items (items, top items and banners, each an
 * ArticleItem naming its map) and the maps of the items by id, one per kind.
 */
public final class ArticleListBean {
    /**
     * Every list starts empty, so readers can iterate them without null checks.
     */
    public List items = new ArrayList();
    public List topItems = new ArrayList();
    public List banners = new ArrayList();
    public List extraItems = new ArrayList();
    /**
     * Ids of items the server took back; they are removed from the channel.
     */
    public List removedIds = new ArrayList();
    /**
     * 1 when the channel's old items are to be dropped before the new ones come in.
     */
    public int resetFlag;
    public PullDownHint pullDownHint;
    public int updateCount;
    /**
     * Each map is final and built once; callers can change what it holds but cannot replace it.
     */
    private final Map articles = new HashMap();
    private final Map specials = new HashMap();
    private final Map topics = new HashMap();
    private final Map sportLives = new HashMap();
    private final Map stocks = new HashMap();
    private final Map rankLists = new HashMap();
    private final Map weMedias = new HashMap();
    private final Map microNews = new HashMap();
    private final Map constellations = new HashMap();
    private final Map videos = new HashMap();
    private final Map lives = new HashMap();
    private final Map ads = new HashMap();
    private final Map bannerItems = new HashMap();
    private final Map notices = new HashMap();
    private final Map widgets = new HashMap();
    private final Map tags = new HashMap();

    /**
     * getArticles, getArticleMap and getItemMap all return this one map, so a change made through
     * any of them is seen by the others.
     */
    public final Map getArticles() {
        return this.articles;
    }

    public final Map getArticleMap() {
        return this.articles;
    }

    public final Map getItemMap() {
        return this.articles;
    }

    /**
     * getSpecials and getBannerItemMap both return the specials map.
     */
    public final Map getSpecials() {
        return this.specials;
    }

    public final Map getBannerItemMap() {
        return this.specials;
    }

    public final Map getTopics() {
        return this.topics;
    }

    public final Map getSportLives() {
        return this.sportLives;
    }

    public final Map getStocks() {
        return this.stocks;
    }

    public final Map getRankLists() {
        return this.rankLists;
    }

    public final Map getWeMedias() {
        return this.weMedias;
    }

    public final Map getMicroNews() {
        return this.microNews;
    }

    public final Map getConstellations() {
        return this.constellations;
    }

    public final Map getVideos() {
        return this.videos;
    }

    public final Map getLives() {
        return this.lives;
    }

    public final Map getAds() {
        return this.ads;
    }

    /**
     * Returns the bannerItems map, which is separate from the banners list above.
     */
    public final Map getBanners() {
        return this.bannerItems;
    }

    public final Map getNotices() {
        return this.notices;
    }

    public final Map getWidgets() {
        return this.widgets;
    }

    public final Map getTagMap() {
        return this.tags;
    }

    public final int getUpdateCount() {
        return this.updateCount;
    }

    /**
     * Number of entries in the item order.
     */
    public final int getCount() {
        // Banners and extra items are not counted. With 10 items and 2 top items the count is 12.
        return this.items.size() + this.topItems.size();
    }

    public final List getArticleList() {
        return this.items;
    }
}
