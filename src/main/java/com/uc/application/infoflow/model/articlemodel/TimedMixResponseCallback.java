/*
 * Passes the outcome of a mix request to the model's static handlers after writing into
 * ResponseParams.cacheTime the milliseconds since the start time given at construction. Results go
 * to handleChannelResult as they are; the data argument is ignored, so neither the method type nor
 * the reset flag is changed here.
 */
package com.uc.application.infoflow.model.articlemodel;

import com.uc.application.infoflow.model.articlemodel.InfoFlowMixArticleRequest.RequestCallback;
import com.uc.application.infoflow.model.articlemodel.Response.ResponseParams;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleResult;
import com.uc.application.infoflow.model.network.entity.ResponseError;

final class TimedMixResponseCallback extends RequestCallback {
    final IInfoFlowChannelArticleDataCallback callback;
    final ResponseParams responseParams;
    final long startTime;
    final InfoFlowChannelArticleModel model;

    TimedMixResponseCallback(InfoFlowChannelArticleModel infoFlowChannelArticleModel, ResponseParams responseParams, long startTime, IInfoFlowChannelArticleDataCallback callback) {
        super();
        this.model = infoFlowChannelArticleModel;
        this.responseParams = responseParams;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onChannelResult(ChannelArticleResult channelArticleResult, Object data) {
        this.responseParams.cacheTime = System.currentTimeMillis() - this.startTime;
        InfoFlowChannelArticleModel.handleChannelResult(this.model, channelArticleResult, this.responseParams, this.callback);
    }

    @Override
    public final void onErrorResponse(ResponseError responseError) {
        this.responseParams.cacheTime = System.currentTimeMillis() - this.startTime;
        // The error's data is replaced by the params before handleErrorResult sees it, so any
        // earlier data is lost.
        responseError.data = this.responseParams;
        InfoFlowChannelArticleModel.handleErrorResult(responseError, this.callback);
    }
}
