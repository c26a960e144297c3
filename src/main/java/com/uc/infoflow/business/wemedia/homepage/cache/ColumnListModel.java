/*
 * Keeps per account-and-column article lists in memory, keyed by IdPair, and loads pages of 15
 * articles from the network, with a database helper over the column article table ordered by POS.
 * loadColumn chooses between a first-page request and a load-more request that passes the last
 * cached article's pos as max_pos. Replies go to a shared ListCacheObserver or to a per-request
 * ColumnLoadMoreObserver, which append to the cache through getColumnList and report through
 * notifyLoadState. Every state change reaches listeners as a ColumnStateItem.
 */
package com.uc.infoflow.business.wemedia.homepage.cache;

import com.uc.framework.database.Column;
import com.uc.framework.database.DatabaseHelper;
import com.uc.framework.database.sql.OrderByClause;
import com.uc.framework.netapiwrapper.RequestBuilder;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.wemedia.bean.ArticleInfo;
import com.uc.infoflow.business.wemedia.bean.IdPair;
import com.uc.infoflow.business.wemedia.bean.table.ColumnArticleTable;
import com.uc.infoflow.business.wemedia.bean.table.WeMediaDbConfig;
import com.uc.infoflow.business.wemedia.config.WeMediaRequestBuilder;
import com.uc.infoflow.business.wemedia.config.WeMediaTag;
import com.uc.infoflow.business.wemedia.model.BaseModel;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.model.WeMediaDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ColumnListModel extends BaseModel {
    /**
     * One observer instance is shared by every first-page request; the account and column reach it
     * through the callback arguments.
     */
    private Observer dataObserver = new ListCacheObserver(this);
    /**
     * Maps an IdPair of account id and column name to a List of ArticleInfo.
     */
    public Map columnCache = new HashMap<>();
    private WeMediaDataSource requestConfig = new WeMediaDataSource();
    public DatabaseHelper database;

    static void notifyLoadError(ColumnListModel model, String wmId, String column, boolean initLoad) {
        model.notifyObservers(new ColumnStateItem(wmId, column, initLoad, NotifyItem.State.LOAD_ERROR));
    }

    public ColumnListModel() {
        WeMediaDbConfig config = WeMediaDbConfig.Holder.getInstance();
        DatabaseHelper dao = new DatabaseHelper(config.dbManager, new ColumnArticleTable(), config.dbExecutor, config.postExecutor);
        dao.orderBy = new OrderByClause(new Column[]{ColumnArticleTable.POS}, new Boolean[]{false});
        this.database = dao;
    }

    public final boolean hasColumnCache(String wmId, String column) {
        IdPair key = IdPair.of(wmId, column);
        List list = (List) this.columnCache.get(key);
        return list != null && !list.isEmpty();
    }

    public final void notifyLoadState(String wmId, String column, boolean initLoad) {
        IdPair key = IdPair.of(wmId, column);
        List list = (List) this.columnCache.get(key);
        int size = list == null ? 0 : list.size();
        // A page holds 15 articles, so a cached list shorter than 15 gives loadMoreState 2 and 15
        // or more gives 1; for 9 cached articles the notice carries 2.
        if (size < 15) {
            notifyObservers(new ColumnStateItem(wmId, column, initLoad, 2, NotifyItem.State.LOAD_SUCCESS));
        } else {
            notifyObservers(new ColumnStateItem(wmId, column, initLoad, 1, NotifyItem.State.LOAD_SUCCESS));
        }
    }

    public final void loadColumn(String wmId, String column, boolean isFirstLoad) {
        IdPair key = IdPair.of(wmId, column);
        List list = (List) this.columnCache.get(key);
        ArticleInfo lastArticle = null;
        if (list != null && list.size() > 0) {
            lastArticle = (ArticleInfo) list.get(list.size() - 1);
        }
        // A forced first load, an empty cache or a last article with pos 0 or less requests the
        // first page; only otherwise does the load-more branch below run.
        if (isFirstLoad || lastArticle == null || lastArticle.pos <= 0) {
            WeMediaRequestBuilder builder = new WeMediaRequestBuilder();
            RequestBuilder request = builder.appendPath("wemedias/").appendPath(wmId).appendPath("/columns/" + column)
                    .addIntParam("size", 15).addCallbackArg(wmId).addCallbackArg(column);
            request.tag = new WeMediaTag(WeMediaTag.Type.SpecialMessage, wmId, column, true);
            request.method = "GET";
            request.converter = this.requestConfig.articleConverter;
            // With the switch on, the request adds the enc parameter and decodes the reply with
            // the decrypt decoder.
            if (WeMediaDataSource.isUcParamEnabled("wm_column_encode_switch")) {
                builder.addStringParam("enc", WeMediaDataSource.ENABLED_VALUE).decoder = this.requestConfig.decryptDecoder;
            }
            builder.build().enqueue(dataObserver);
            notifyObservers(new ColumnStateItem(wmId, column, true, NotifyItem.State.LOADING));
            return;
        }
        // load the page following the last cached article
        long j = lastArticle.pos;
        // Each load-more request gets its own observer holding the max_pos it used, so its reply
        // is ignored once the cache's last pos has changed.
        Observer loadMoreObserver = new ColumnLoadMoreObserver(this, j);
        WeMediaRequestBuilder builder = new WeMediaRequestBuilder();
        RequestBuilder request = builder.appendPath("wemedias/").appendPath(wmId).appendPath("/columns/" + column)
                .addIntParam("size", 15).addLongParam("max_pos", j).addCallbackArg(wmId).addCallbackArg(column);
        request.tag = new WeMediaTag(WeMediaTag.Type.SpecialMessage, wmId, column, false);
        request.method = "GET";
        request.converter = this.requestConfig.articleConverter;
        if (WeMediaDataSource.isUcParamEnabled("wm_column_encode_switch")) {
            builder.addStringParam("enc", WeMediaDataSource.ENABLED_VALUE).decoder = this.requestConfig.decryptDecoder;
        }
        builder.build().enqueue(loadMoreObserver);
        notifyObservers(new ColumnStateItem(wmId, column, false, NotifyItem.State.LOADING));
    }

    /**
     * Creates and stores an empty list on first use, so appends through the returned list always
     * land in the cache.
     */
    final List getColumnList(IdPair key) {
        List list = (List) this.columnCache.get(key);
        if (list == null) {
            list = new ArrayList();
            this.columnCache.put(key, list);
        }
        return list;
    }
}
