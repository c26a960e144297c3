/*
 * Handles the answer to an article detail request. The payload's JSON object is parsed into an
 * Article, stamped with the request time given at construction, and handed to the callback. Failed
 * requests end here without any call.
 */
package com.uc.application.infoflow.model.articlemodel;

import android.text.TextUtils;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.application.infoflow.model.util.ArticleJsonParser;

import org.json.JSONObject;

final class ArticleDetailResponseListener implements ResponseListener {
    final InfoFlowChannelArticleModel model;
    final boolean quick;
    final IInfoFlowArticleDataCallback callback;
    final long requestTime;

    ArticleDetailResponseListener(InfoFlowChannelArticleModel infoFlowChannelArticleModel, boolean quick, IInfoFlowArticleDataCallback iInfoFlowArticleDataCallback, long requestTime) {
        model = infoFlowChannelArticleModel;
        this.quick = quick;
        callback = iInfoFlowArticleDataCallback;
        this.requestTime = requestTime;
    }

    @Override
    public final void onResponse(ResponsePayload responsePayload) {
        Article article = ArticleJsonParser.parseArticle((JSONObject) responsePayload.data, quick);
        // The callback is reached only when parsing gave an article with a non-empty id and a
        // callback exists. In every other case the answer is dropped.
        if (!(article == null || TextUtils.isEmpty(article.getId()) || callback == null)) {
            // lastUpdateTime takes the requestTime passed to the constructor, not the time this
            // answer arrives.
            article.lastUpdateTime = requestTime;
            callback.onArticleDataCallback(article);
        }
    }

    /**
     * Errors are ignored and the callback gets no call, so a caller waiting on it hears nothing
     * back.
     */
    @Override
    public final void onErrorResponse(ResponseError responseError) {
    }
}
