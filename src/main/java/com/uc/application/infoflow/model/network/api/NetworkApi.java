/*
 * Entry points that each build one request type and submit it to the shared RequestQueue. The
 * returned boolean is the queue's verdict: false means the request was restricted by the submit
 * interval or was already pending. Listeners are handed to the request factories rather than to
 * the queue.
 */
package com.uc.application.infoflow.model.network.api;

import com.uc.application.infoflow.model.articlemodel.params.ChannelArticleRequestParam;
import com.uc.application.infoflow.model.network.RequestQueue;
import com.uc.application.infoflow.model.network.NetworkUtils;
import com.uc.application.infoflow.model.network.request.ChannelArticleRequest;
import com.uc.application.infoflow.model.network.request.ArticleBatchRequest;
import com.uc.application.infoflow.model.network.request.VoteRequest;
import com.uc.application.infoflow.model.network.request.ChannelListRequest;

import java.util.List;

public final class NetworkApi {
    /**
     * A vote request is built from just the article id and field name and takes no listener.
     */
    public static boolean submitVote(String articleId, String fieldName) {
        return RequestQueue.getInstance().submit(VoteRequest.create(articleId, fieldName));
    }

    public static boolean submitChannelArticles(ChannelArticleRequestParam channelArticleRequestParam, ResponseListener responseListener) {
        return RequestQueue.getInstance().submit(ChannelArticleRequest.create(channelArticleRequestParam, responseListener));
    }

    /**
     * A null apiParams is replaced by the shared ApiParams instance before the request is built.
     */
    public static boolean submitChannelList(ApiParams apiParams, long channelId, ResponseListener responseListener) {
        return RequestQueue.getInstance().submit(ChannelListRequest.create(NetworkUtils.nonNullParams(apiParams), channelId, responseListener));
    }

    public static boolean submitBatch(List list, ApiParams apiParams, ResponseListener responseListener) {
        return RequestQueue.getInstance().submit(ArticleBatchRequest.create(list, responseListener));
    }
}
