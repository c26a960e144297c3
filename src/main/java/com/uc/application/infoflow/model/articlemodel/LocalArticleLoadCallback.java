/*
 * Takes articles read from local storage, merges them into the channel's cached ArticleList and
 * reports how many arrived. There are two entry points: onChannelDataLoaded extracts cards from a
 * parsed channel result, while onLocalDataLoaded rebuilds cards from stored articles one type at a
 * time. Both notify listeners with ChannelMethodType.LOCAL, merge only a non-empty batch, and end
 * in notifyLocalLoadResult with the merged count, or 0 when nothing was merged, plus the start
 * time and refresh flag given at construction.
 */
package com.uc.application.infoflow.model.articlemodel;

import android.text.TextUtils;

import com.uc.application.infoflow.model.articlemodel.params.ChannelArticleRequestParam;
import com.uc.application.infoflow.model.bean.response.ArticleListBean;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.BaseArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleResult;
import com.uc.application.infoflow.model.bean.channelarticles.ContentCard;
import com.uc.application.infoflow.model.bean.channelarticles.GroupEndItem;
import com.uc.application.infoflow.model.bean.channelarticles.WeMediaItems;
import com.uc.application.infoflow.model.bean.local.LocalArticleData;
import com.uc.application.infoflow.model.database.ArticleDbCallback;
import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef.ChannelMethodType;
import com.uc.application.infoflow.model.util.CardFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LocalArticleLoadCallback extends ArticleDbCallback {
    final long startTime;
    final ChannelArticleRequestParam requestParam;
    final IInfoFlowChannelArticleDataCallback callback;
    final InfoFlowChannelArticleModel model;
    final boolean requestRefresh;

    LocalArticleLoadCallback(InfoFlowChannelArticleModel infoFlowChannelArticleModel, ChannelArticleRequestParam channelArticleRequestParam, long startTime, boolean requestRefresh, IInfoFlowChannelArticleDataCallback callback) {
        super();
        this.model = infoFlowChannelArticleModel;
        this.requestParam = channelArticleRequestParam;
        this.startTime = startTime;
        this.requestRefresh = requestRefresh;
        this.callback = callback;
    }

    @Override
    protected final void onChannelDataLoaded(ChannelArticleResult channelArticleResult, Map map) {
        // i stays 0 when the result or its data is null, so the model is still notified, with a
        // count of 0.
        int i = 0;
        if (channelArticleResult != null) {
            ArticleDataManager articleDataManager = this.model.articleCache;
            long channelId = this.requestParam.channelId;
            ArticleListBean data = channelArticleResult.data;
            if (data != null) {
                ArticleList articleDataById = articleDataManager.getArticleDataById(channelId);
                // Extraction and merge here pass true, the value ChannelDataProcessCallback passes
                // for NEW loads; onLocalDataLoaded merges with false instead.
                List buildArticleList = articleDataManager.extractNewArticles(articleDataById, true, data, map);
                ArticleDataManager.addListenerArticles(channelId, ChannelMethodType.LOCAL, buildArticleList);
                if (buildArticleList.size() > 0) {
                    articleDataManager.mergeCachedArticles(channelId, articleDataById, true, buildArticleList);
                    i = buildArticleList.size();
                }
            }
        }
        InfoFlowChannelArticleModel.notifyLocalLoadResult(this.model, i, this.startTime, this.requestParam, this.requestRefresh, this.callback);
    }

    @Override
    protected final void onLocalDataLoaded(LocalArticleData localData) {
        ArticleDataManager articleDataManager = this.model.articleCache;
        long channelId = this.requestParam.channelId;
        List list = localData.articles;
        int i;
        // A null or empty stored list skips the pending-read and dismissed-id steps entirely.
        if (list == null || list.size() <= 0) {
            i = 0;
        } else {
            ArticleList articleDataById = articleDataManager.getArticleDataById(channelId);
            List arrayList = new ArrayList();
            // markPendingArticlesRead runs once per non-empty load, before any stored article is
            // looked at.
            ArticleDataManager.markPendingArticlesRead(articleDataById);
            for (ChannelArticle channelArticle : (List<ChannelArticle>) list) {
                // A visible article's id is added to dismissedIds only if absent, because
                // addDismissedId appends without checking.
                if (channelArticle.isVisible() && !articleDataById.dismissedIds.contains(channelArticle.getId())) {
                    articleDataById.addDismissedId(channelArticle.getId());
                }
                // The checks run in order, so a ContentCard or GroupEndItem that is also a
                // BaseArticle is kept as it is rather than rebuilt; articles matching no branch
                // are dropped.
                if (channelArticle instanceof ContentCard) {
                    arrayList.add((ContentCard) channelArticle);
                } else if (channelArticle instanceof GroupEndItem) {
                    arrayList.add(channelArticle);
                } else if (channelArticle instanceof BaseArticle) {
                    boolean hasOriginId;
                    // hasOriginId is true only when getOriginId() is neither null nor empty, per
                    // TextUtils.isEmpty.
                    if (TextUtils.isEmpty(channelArticle.getOriginId())) {
                        hasOriginId = false;
                    } else {
                        hasOriginId = true;
                    }
                    ChannelArticle card = CardFactory.getInstance().createCard((BaseArticle) channelArticle, hasOriginId);
                    // A null card from createCard means the article is skipped and not counted.
                    if (card != null) {
                        arrayList.add(card);
                    }
                } else if (channelArticle instanceof WeMediaItems.WeMediaItemA) {
                    arrayList.add(channelArticle);
                } else if (channelArticle instanceof WeMediaItems.WeMediaItemB) {
                    arrayList.add(channelArticle);
                }
            }
            ArticleDataManager.addListenerArticles(channelId, ChannelMethodType.LOCAL, arrayList);
            if (arrayList.size() > 0) {
                articleDataManager.mergeCachedArticles(channelId, articleDataById, false, arrayList);
                // The count is the number of cards kept, not the number of stored articles; for
                // example, 10 stored with 2 of unmatched types gives 8.
                i = arrayList.size();
            } else {
                i = 0;
            }
        }
        InfoFlowChannelArticleModel.notifyLocalLoadResult(this.model, i, this.startTime, this.requestParam, this.requestRefresh, this.callback);
    }
}
