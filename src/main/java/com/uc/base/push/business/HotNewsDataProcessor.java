/*
 * A shared listener of hot-news requests that owns the current list. The constructor loads the
 * list from HotNewsCache. onSuccess parses the body with parseArticles and, only for a non-empty
 * result, swaps the list, saves it and notifies; the other outcomes only clear requesting.
 */
package com.uc.base.push.business;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleResult;
import com.uc.application.infoflow.model.bean.response.ArticleItem;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.util.ArticleJsonParser;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The hot-news list: read from HotNewsCache at start, replaced by each successful answer of the
 * hot-news channel (its articles in the answer's order, kept in the cache), after which the
 * listener (HotNewsScheduler) is told.
 */
public final class HotNewsDataProcessor implements IInfoFlowNetEventListener {
    /**
     * Built when the class loads, so the cache is read then.
     */
    private static final HotNewsDataProcessor INSTANCE = new HotNewsDataProcessor();

    public interface IHotNewsNetListener {
        /** A new list is in `articles`. */
        void onSuccess();
    }

    /**
     * Raw list of HotNewsArticle; it holds whatever loadArticles returned until a non-empty answer
     * replaces it.
     */
    public List articles;
    /** A request is on its way. */
    public boolean requesting;
    public IHotNewsNetListener listener;

    private HotNewsDataProcessor() {
        this.articles = HotNewsCache.getInstance().loadArticles();
    }

    public static HotNewsDataProcessor getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onSuccess(String body) {
        // Cleared first, so a body that yields nothing still ends the request.
        this.requesting = false;
        List list = parseArticles(body);
        if (list.isEmpty()) {
            // An empty or unreadable answer keeps the old list and cache, and the listener is not
            // told.
            return;
        }
        this.articles = list;
        HotNewsCache.getInstance().saveArticles(list);
        if (this.listener != null) {
            this.listener.onSuccess();
        }
    }

    @Override
    public final void onError(ResponseError error) {
        this.requesting = false;
    }

    @Override
    public final void onCancel() {
        this.requesting = false;
    }

    /** The answer's articles (data.items that map to data.articles), in order, with a title and url. */
    static List parseArticles(String body) {
        // Always a non-null list, empty on a bad status or missing data.
        List list = new ArrayList();
        ChannelArticleResult result = ArticleJsonParser.parseChannelArticleResult(body);
        if (result == null || result.status != 0 || result.data == null) {
            return list;
        }
        Map map = result.data.getArticles();
        if (map == null) {
            return list;
        }
        // The order comes from data.items, not from the article map.
        Iterator it = result.data.items.iterator();
        while (it.hasNext()) {
            ArticleItem item = (ArticleItem) it.next();
            // Items of other types are skipped; only ids that map to an AlbumChannelItem with both
            // a title and a url become articles.
            if (item == null || !ArticleJsonParser.MAP_ARTICLES.equals(item.type)) {
                continue;
            }
            Object value = map.get(item.id);
            if (!(value instanceof com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem)) {
                continue;
            }
            com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem article =
                    (com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem) value;
            if (StringUtils.isEmpty(article.title) || StringUtils.isEmpty(article.url)) {
                continue;
            }
            HotNewsArticle hot = new HotNewsArticle();
            hot.id = article.id;
            hot.title = article.title;
            hot.url = article.url;
            hot.recoId = article.recoId;
            // grabTime is stored as its decimal text; read stays false for fresh articles.
            hot.fetchTime = String.valueOf(article.grabTime);
            list.add(hot);
        }
        return list;
    }
}
