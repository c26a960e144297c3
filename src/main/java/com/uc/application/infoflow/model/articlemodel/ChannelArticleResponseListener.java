/*
 * Handles the network reply to a channel search request. The JSON payload is parsed into
 * SearchParams, stamped with the tag and channel type captured from the request parameters at
 * construction, and handed with the stored callback to the model's static handleSearchResponse.
 * Failures go to handleSearchError with the same channel type, so both paths report against the
 * requesting channel.
 */
package com.uc.application.infoflow.model.articlemodel;

import com.uc.application.infoflow.model.articlemodel.params.ChannelArticleRequestParam;
import com.uc.application.infoflow.model.bean.search.SearchParams;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.application.infoflow.model.util.ArticleJsonParser;

import org.json.JSONObject;

final class ChannelArticleResponseListener implements ResponseListener {
    final ChannelArticleRequestParam requestParam;
    final IInfoFlowChannelArticleDataCallback callback;
    final InfoFlowChannelArticleModel model;

    ChannelArticleResponseListener(InfoFlowChannelArticleModel infoFlowChannelArticleModel, ChannelArticleRequestParam channelArticleRequestParam, IInfoFlowChannelArticleDataCallback callback) {
        this.model = infoFlowChannelArticleModel;
        this.requestParam = channelArticleRequestParam;
        this.callback = callback;
    }

    @Override
    public final void onResponse(ResponsePayload responsePayload) {
        // The payload data is cast to JSONObject, so a payload of any other type throws
        // ClassCastException here.
        SearchParams searchParams = ArticleJsonParser.parseSearchParams((JSONObject) responsePayload.data);
        searchParams.tag = this.requestParam.tag;
        searchParams.flowType = this.requestParam.channelType;
        InfoFlowChannelArticleModel.handleSearchResponse(this.model, searchParams, this.callback);
    }

    @Override
    public final void onErrorResponse(ResponseError responseError) {
        InfoFlowChannelArticleModel.handleSearchError(responseError, this.callback, this.requestParam.channelType);
    }
}
