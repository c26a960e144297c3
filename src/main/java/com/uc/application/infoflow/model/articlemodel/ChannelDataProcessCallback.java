/*
 * Finishes a channel load once the database layer supplies extra data: the parsed result becomes
 * cards that are merged into the channel's cached ArticleList and saved, and then the callback is
 * told. The steps run in a fixed order: clear the cached list on a reset, extract new articles,
 * notify listeners, optionally keep only special-type articles, merge into the cache, drop removed
 * ids, then stamp, save and call back. ResponseParams.methodType decides whether this is a NEW or
 * a HISTORY load, which changes extraction, merging and whether anything is saved.
 */
package com.uc.application.infoflow.model.articlemodel;

import com.uc.application.infoflow.model.articlemodel.Response.InfoFlowResponse;
import com.uc.application.infoflow.model.articlemodel.Response.ResponseParams;
import com.uc.application.infoflow.model.adapter.client.ModelAdapter;
import com.uc.application.infoflow.model.bean.response.ArticleListBean;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleResult;
import com.uc.application.infoflow.model.database.ArticleDbCallback;
import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef.ChannelMethodType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ChannelDataProcessCallback extends ArticleDbCallback {
    final ChannelArticleResult result;
    final IInfoFlowChannelArticleDataCallback callback;
    final ResponseParams requestInfo;
    final InfoFlowChannelArticleModel model;

    ChannelDataProcessCallback(InfoFlowChannelArticleModel infoFlowChannelArticleModel, ChannelArticleResult channelArticleResult, ResponseParams responseParams, IInfoFlowChannelArticleDataCallback callback) {
        super();
        this.model = infoFlowChannelArticleModel;
        this.result = channelArticleResult;
        this.requestInfo = responseParams;
        this.callback = callback;
    }

    @Override
    protected final void onExtraDataLoaded(Map map) {
        boolean isReset = true;
        int updateCount = 0;
        // Only a resetFlag of exactly 1 counts as a reset; any other value, 0 included, keeps the
        // cached list.
        if (1 != this.result.data.resetFlag) {
            isReset = false;
        }
        long channelId = this.requestInfo.channelId;
        boolean isNew = this.requestInfo.methodType == ChannelMethodType.NEW;
        ArticleDataManager articleDataManager = this.model.articleCache;
        ArticleListBean data = this.result.data;
        // The cache lookup is keyed by channelId, and the same value goes to the listener, save
        // and callback calls below.
        ArticleList articleDataById = articleDataManager.getArticleDataById(channelId);
        if (isReset) {
            // Clearing comes before extraction, so on a reset extractNewArticles works against an
            // emptied list.
            ArticleDataManager.clearArticleData(articleDataById);
        }
        // isNew is passed both here and to the merge below, so NEW and HISTORY loads take
        // different paths through the data manager.
        List buildArticleList = articleDataManager.extractNewArticles(articleDataById, isNew, data, map);
        ArticleDataManager.addListenerArticles(channelId, isNew ? ChannelMethodType.NEW : ChannelMethodType.HISTORY, buildArticleList);
        Iterator it;
        // When the model callback asks for ad cards only, every entry that is not an Article with
        // isSpecialType() is removed in place; the listener call above already ran before this
        // filter.
        if (ModelAdapter.getInstance().getModelCallback().isOnlyShowAdCard()) {
            it = buildArticleList.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (!((next instanceof Article) && ((Article) next).isSpecialType())) {
                    it.remove();
                }
            }
        }
        // The merge runs after the filter, so only the kept entries reach the cache.
        articleDataManager.mergeCachedArticles(channelId, articleDataById, isNew, buildArticleList);
        List list = data.removedIds;
        if (list != null && list.size() > 0) {
            // removeArticlesByIds gets the same cached list after the merge, so it also sees
            // articles this response just merged.
            ArticleDataManager.removeArticlesByIds(articleDataById, list);
        }
        ModelAdapter.getInstance().getModelCallback().statLoadCardStyle(channelId, buildArticleList);
        it = buildArticleList.iterator();
        while (it.hasNext()) {
            ((ChannelArticle) it.next()).setLastUpdateTime(this.requestInfo.channelId);
        }
        // Only a non-empty batch updates the channel's last info: splitArticles fills arrayList
        // from the batch, and for a channel where isBjStrategyChannel is true the first entry's
        // source name and grab time become the static lastRecoId and lastFetchTime.
        if (!buildArticleList.isEmpty()) {
            List arrayList = new ArrayList();
            InfoFlowMixArticleRequest.splitArticles(buildArticleList, null, arrayList);
            InfoFlowMixArticleRequest.saveChannelLastInfo(channelId, arrayList);
            if (InfoFlowMixArticleRequest.isBjStrategyChannel(channelId) && arrayList.size() > 0) {
                InfoFlowMixArticleRequest.lastRecoId = ((ChannelArticle) arrayList.get(0)).getSourceName();
                InfoFlowMixArticleRequest.lastFetchTime = ((ChannelArticle) arrayList.get(0)).getGrabTime();
            }
        }
        if (this.result.data != null) {
            updateCount = this.result.data.getUpdateCount();
        }
        // Only NEW loads with a positive update count are saved; a HISTORY load or an update count
        // of 0 leaves storage untouched.
        if (this.requestInfo.methodType == ChannelMethodType.NEW && updateCount > 0) {
            InfoFlowChannelArticleModel.saveArticles(channelId, isReset, updateCount, buildArticleList, this.result.data.removedIds);
        }
        if (this.callback != null) {
            // The callback is told twice for the same channel: first with a response carrying the
            // card list, then with a new response holding the same counts plus the ids gathered by
            // collectArticleIds.
            InfoFlowResponse success = InfoFlowResponse.success(this.requestInfo.methodType, updateCount, this.requestInfo.cacheable, this.requestInfo.cacheVersion, this.requestInfo.cacheTime, this.requestInfo.page);
            success.articles = buildArticleList;
            success.hasMore = isReset;
            this.callback.onChannelArticleDataCallback(channelId, success);
            this.callback.onChannelArticleDataCallback(channelId, InfoFlowResponse.success(this.requestInfo.methodType, this.result.data != null ? this.result.data.getUpdateCount() : 0, this.requestInfo.cacheable, this.requestInfo.cacheVersion, this.requestInfo.cacheTime, this.requestInfo.page), InfoFlowChannelArticleModel.collectArticleIds(buildArticleList));
        }
    }
}
