/*
 * Relays the result of a related-articles request to a callback. On success the payload's JSON
 * object is parsed into a list of related articles and passed on. On failure the callback's error
 * method is called.
 */
package com.uc.application.infoflow.model.articlemodel;

import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.application.infoflow.model.util.ArticleJsonParser;

import java.util.List;

import org.json.JSONObject;

public final class RelatedArticleResponseListener implements ResponseListener {
    final InfoFlowChannelArticleModel model;
    final IInfoFlowArticleRelatedDataCallback callback;

    public RelatedArticleResponseListener(InfoFlowChannelArticleModel infoFlowChannelArticleModel, IInfoFlowArticleRelatedDataCallback iInfoFlowArticleRelatedDataCallback) {
        model = infoFlowChannelArticleModel;
        callback = iInfoFlowArticleRelatedDataCallback;
    }

    @Override
    public final void onResponse(ResponsePayload responsePayload) {
        // With no callback, parsing is skipped altogether. Otherwise whatever parseRelatedArticles
        // returns is handed over as is, with no filtering here.
        if (callback != null) {
            List articles = ArticleJsonParser.parseRelatedArticles((JSONObject) responsePayload.data);
            callback.onArticleRelatedDataCallback(articles);
        }
    }

    @Override
    public final void onErrorResponse(ResponseError responseError) {
        if (callback != null) {
            callback.onArticleRelatedErrorCallback();
        }
    }
}
