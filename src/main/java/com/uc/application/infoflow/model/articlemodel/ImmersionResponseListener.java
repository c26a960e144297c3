/*
 * Handles the reply to an immersive video article request. Parsed articles are appended to the
 * model's shared ArticleDataCache, the cache is trimmed from the front, and then the callback is
 * told how it went. Each callback call echoes the tag, article id and position, passes whether
 * loadType is 1, and ends with a status: 0 after articles were added, 1 when the parsed list is
 * null or empty, 2 on a network error.
 */
package com.uc.application.infoflow.model.articlemodel;

import com.uc.application.infoflow.model.articlemodel.InfoflowVideoImmersionArticleModel.ImmersionNetRequestCallBack;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.Response;
import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.application.infoflow.model.util.ArticleJsonParser;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class ImmersionResponseListener implements ResponseListener {
    final String requestTag;
    final ImmersionNetRequestCallBack callback;
    final InfoflowVideoImmersionArticleModel model;
    final long articleId;
    final int loadType;
    final int position;

    public ImmersionResponseListener(InfoflowVideoImmersionArticleModel infoflowVideoImmersionArticleModel, ImmersionNetRequestCallBack immersionNetRequestCallBack, String requestTag, long articleId, int loadType, int position) {
        this.model = infoflowVideoImmersionArticleModel;
        this.callback = immersionNetRequestCallBack;
        this.requestTag = requestTag;
        this.articleId = articleId;
        this.loadType = loadType;
        this.position = position;
    }

    @Override
    public final void onResponse(ResponsePayload responsePayload) {
        Response response = ArticleJsonParser.parseResponse((JSONObject) responsePayload.data);
        if (response.items.articles == null || response.items.articles.isEmpty()) {
            if (this.callback != null) {
                this.callback.onCallback(this.requestTag, this.articleId, this.loadType == 1, this.position, 1);
            }
            return;
        }
        ArticleDataCache articleDataCache = this.model.articleDataCache;
        ArrayList arrayList = response.items.articles;
        // New articles go at the end, so trimming from the front discards the ones added earlier.
        articleDataCache.articles.addAll(arrayList);
        int size = articleDataCache.articles.size();
        // keep at most 500 cached articles, dropping the oldest ones
        if (size > 500) {
            // Example: 520 cached after appending gives i = 20, so the first 20 entries in
            // iteration order are collected for removal.
            int i = size - 500;
            ArrayList arrayList2 = new ArrayList();
            Iterator it = articleDataCache.articles.iterator();
            while (it.hasNext()) {
                // The loop stops once i reaches 0, so exactly size - 500 entries are gathered.
                if (i <= 0) {
                    break;
                }
                i--;
                arrayList2.add((ChannelArticle) it.next());
            }
            // removeAll drops every element contained in the collected batch, so an article
            // present more than once goes entirely and the list can end below 500.
            articleDataCache.articles.removeAll(arrayList2);
        }
        if (this.callback != null) {
            this.callback.onCallback(this.requestTag, this.articleId, this.loadType == 1, this.position, 0);
        }
    }

    @Override
    public final void onErrorResponse(ResponseError responseError) {
        if (this.callback != null) {
            this.callback.onCallback(this.requestTag, this.articleId, this.loadType == 1, this.position, 2);
        }
    }
}
