/*
 * Adapts the network ResponseListener interface to RequestCallback, forwarding each response or
 * error together with the RequstType of the request that produced it.
 */
package com.uc.application.infoflow.model.articlemodel;

import com.uc.application.infoflow.model.articlemodel.params.ChannelArticleRequestParam;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;

final class RequestResponseListener implements ResponseListener {
    final ChannelArticleRequestParam param;
    final InfoFlowMixArticleRequest.RequestCallback callback;
    final InfoFlowMixArticleRequest owner;

    RequestResponseListener(InfoFlowMixArticleRequest owner, InfoFlowMixArticleRequest.RequestCallback callback, ChannelArticleRequestParam param) {
        this.owner = owner;
        this.callback = callback;
        this.param = param;
    }

    @Override
    public final void onResponse(ResponsePayload responsePayload) {
        // requestType is read at response time, so it reflects the value setRequestType stored in
        // this listener's own param before the request was sent.
        callback.onResult(responsePayload, param.requestType);
    }

    @Override
    public final void onErrorResponse(ResponseError responseError) {
        callback.onError(responseError, param.requestType);
    }

}
