/*
 * Takes the network answer to a channel feed request and passes it to the static handlers of
 * InfoFlowChannelArticleModel. On success the JSON payload is parsed into a ChannelArticleResult
 * and sent with new ResponseParams to handleChannelResult. On failure the params are attached to
 * the ResponseError and handleErrorResult runs. The model, channel id and callback are fixed at
 * construction, so each listener serves one request for one channel.
 */
package com.uc.application.infoflow.model.articlemodel;

import com.uc.application.infoflow.model.articlemodel.Response.ResponseParams;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleResult;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef.ChannelMethodType;
import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.application.infoflow.model.util.ArticleJsonParser;

import org.json.JSONObject;

/**
 * Handles a channel feed response. Every result is tagged as ChannelMethodType.NEW, whatever
 * method the request used.
 */
public final class ChannelFeedResponseListener implements ResponseListener {
    /**
     * Only the success path uses it, passing it to handleChannelResult; the error handler is not
     * given the model.
     */
    final InfoFlowChannelArticleModel model;
    final long channelId;
    /**
     * Gets the outcome through the model's handlers on both paths.
     */
    final IInfoFlowChannelArticleDataCallback callback;

    public ChannelFeedResponseListener(InfoFlowChannelArticleModel infoFlowChannelArticleModel, long channelId, IInfoFlowChannelArticleDataCallback iInfoFlowChannelArticleDataCallback) {
        model = infoFlowChannelArticleModel;
        this.channelId = channelId;
        callback = iInfoFlowChannelArticleDataCallback;
    }

    @Override
    public final void onResponse(ResponsePayload responsePayload) {
        // Fresh params are built on each call, so the success path and the error path each carry
        // their own channelId and methodType.
        ResponseParams responseParams = new ResponseParams();
        responseParams.channelId = channelId;
        responseParams.methodType = ChannelMethodType.NEW;
        // Parsed with the flag set to true on every call.
        ChannelArticleResult result = ArticleJsonParser.parseChannelArticles((JSONObject) responsePayload.data, true);
        // handleChannelResult is static, so the model is passed in as an argument.
        InfoFlowChannelArticleModel.handleChannelResult(model, result, responseParams, callback);
    }

    @Override
    public final void onErrorResponse(ResponseError responseError) {
        ResponseParams responseParams = new ResponseParams();
        responseParams.channelId = channelId;
        responseParams.methodType = ChannelMethodType.NEW;
        // Overwrites any data already on the error, so the error handler gets channelId and
        // methodType in the same form as the success path.
        responseError.data = responseParams;
        InfoFlowChannelArticleModel.handleErrorResult(responseError, callback);
    }
}
