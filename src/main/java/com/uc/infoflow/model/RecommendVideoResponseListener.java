/*
 * Receives the network reply for a recommended-video request and reports it to the callback, along
 * with the channel, request time and result type given at construction. A reply with articles tags
 * each one with the recommend-video card type and the request time, then reports result 0 with the
 * list. An empty reply reports 1 and a failed request reports 2, both with a null list. With a
 * null callback nothing is reported.
 */
package com.uc.infoflow.model;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.Response;
import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.application.infoflow.model.util.ArticleJsonParser;

import java.util.ArrayList;

import org.json.JSONObject;

public final class RecommendVideoResponseListener implements ResponseListener {

    final InfoFlowVideoRecArticleModel model;

    final long requestTime;
    final InfoFlowVideoRecArticleModel.IRecommendVideoRequestCallback callback;
    final String channelName;
    final String channelId;
    final int resultType;

    public RecommendVideoResponseListener(InfoFlowVideoRecArticleModel model,
        long requestTime, InfoFlowVideoRecArticleModel.IRecommendVideoRequestCallback callback,
        String channelId, String channelName, int resultType) {
        this.model = model;
        this.requestTime = requestTime;
        this.callback = callback;
        this.channelId = channelId;
        this.channelName = channelName;
        this.resultType = resultType;
    }

    @Override
    public final void onResponse(ResponsePayload response) {

        // response.data must be a JSONObject; the cast fails otherwise.
        JSONObject data = ((JSONObject) response.data);
        Response result = ArticleJsonParser.parseResponse(data);

        if (result.items.articles != null && !result.items.articles.isEmpty()) {
            for (Article article : (ArrayList<Article>) result.items.articles) {
                // Null entries are skipped here but stay in the list passed to the callback.
                if (article != null) {
                    article.cardType = CardType.RECOMMEND_VIDEO;
                    article.requestTime = requestTime;
                }
            }
            if (callback != null) {
                callback.onResult(
                    channelId, channelName, requestTime, resultType, 0, result.items.articles);
            }
        } else if (callback != null) {
            callback.onResult(channelId, channelName, requestTime, resultType, 1, null);
        }
    }

    @Override
    public final void onErrorResponse(ResponseError error) {
        if (callback != null) {
            callback.onResult(channelId, channelName, requestTime, resultType, 2, null);
        }
    }

}
