/*
 * Passes the outcome of a mixed channel request on to the model. On both paths it first writes the
 * milliseconds elapsed since startTime into the shared ResponseParams, then forwards results to
 * handleChannelResult and errors to handleErrorResult. For results it also reads the request
 * parameters passed as data to tell a history fetch from a regular one.
 */
package com.uc.application.infoflow.model.articlemodel;

import com.uc.application.infoflow.model.articlemodel.InfoFlowMixArticleRequest.RequestCallback;
import com.uc.application.infoflow.model.articlemodel.Response.ResponseParams;
import com.uc.application.infoflow.model.articlemodel.params.ChannelArticleRequestParam;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleResult;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef.ChannelMethodType;
import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef.SpecialMethodType;

final class HistoryAwareResponseCallback extends RequestCallback {
    final IInfoFlowChannelArticleDataCallback callback;
    final ResponseParams responseParams;
    final long startTime;
    final InfoFlowChannelArticleModel model;

    HistoryAwareResponseCallback(InfoFlowChannelArticleModel infoFlowChannelArticleModel, ResponseParams responseParams, long startTime, IInfoFlowChannelArticleDataCallback callback) {
        super();
        this.model = infoFlowChannelArticleModel;
        this.responseParams = responseParams;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onChannelResult(ChannelArticleResult channelArticleResult, Object data) {
        this.responseParams.cacheTime = System.currentTimeMillis() - this.startTime;
        // Data of any other type, null included, leaves both the method type and the reset flag as
        // they were.
        if (data instanceof ChannelArticleRequestParam) {
            // A HISTORY special method turns the params into a ChannelMethodType.HISTORY load; any
            // other value sets resetFlag to 1, which ChannelDataProcessCallback treats as a reset
            // that clears the cached list.
            if (((ChannelArticleRequestParam) data).specialMethodType == SpecialMethodType.HISTORY) {
                this.responseParams.methodType = ChannelMethodType.HISTORY;
            } else {
                channelArticleResult.data.resetFlag = 1;
            }
        }
        InfoFlowChannelArticleModel.handleChannelResult(this.model, channelArticleResult, this.responseParams, this.callback);
    }

    @Override
    public final void onErrorResponse(ResponseError responseError) {
        this.responseParams.cacheTime = System.currentTimeMillis() - this.startTime;
        // The error's data is overwritten with the params, so any data it carried before is lost.
        responseError.data = this.responseParams;
        InfoFlowChannelArticleModel.handleErrorResult(responseError, this.callback);
    }
}
