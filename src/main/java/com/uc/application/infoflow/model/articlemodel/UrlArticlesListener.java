/*
 * Takes the answer to a url-based channel request. It parses the payload with the flag false and
 * passes it to InfoFlowChannelArticleModel.handleChannelResult, or calls handleErrorResult on
 * failure. Both paths build their params through buildParams, so they carry the same channel id
 * and NEW method type and measure elapsed time from the same start.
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
 * Puts the articles of a channel answer fetched from a given url at the head of a channel, as a
 * refresh of it.
 */
public final class UrlArticlesListener implements ResponseListener {
    final InfoFlowChannelArticleModel model;
    final long channelId;
    final IInfoFlowChannelArticleDataCallback callback;
    /**
     * Set when the listener is built, so buildParams measures time from that moment.
     */
    final long startTime = System.currentTimeMillis();

    public UrlArticlesListener(InfoFlowChannelArticleModel model, long channelId, IInfoFlowChannelArticleDataCallback callback) {
        this.model = model;
        this.channelId = channelId;
        this.callback = callback;
    }

    private ResponseParams buildParams() {
        ResponseParams responseParams = new ResponseParams();
        // channelId carries the channel the articles go to.
        responseParams.channelId = this.channelId;
        responseParams.methodType = ChannelMethodType.NEW;
        // This is the number of milliseconds from construction to the answer; for example, built
        // at 1000 and answered at 1350 gives 350.
        responseParams.cacheTime = System.currentTimeMillis() - this.startTime;
        return responseParams;
    }

    @Override
    public final void onResponse(ResponsePayload responsePayload) {
        // The data must be a JSONObject. The flag is false here, while ChannelFeedResponseListener
        // passes true.
        ChannelArticleResult result = ArticleJsonParser.parseChannelArticles((JSONObject) responsePayload.data, false);
        InfoFlowChannelArticleModel.handleChannelResult(this.model, result, buildParams(), this.callback);
    }

    @Override
    public final void onErrorResponse(ResponseError responseError) {
        // Replaces any data the error already held, so handleErrorResult sees params in the same
        // form as the success path.
        responseError.data = buildParams();
        InfoFlowChannelArticleModel.handleErrorResult(responseError, this.callback);
    }
}
