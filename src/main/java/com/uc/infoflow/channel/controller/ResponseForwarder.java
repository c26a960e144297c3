package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.infoflow.model.network.framework.ResponseListenerExposed;
import com.uc.util.base.thread.ThreadManager;

final class ResponseForwarder implements ResponseListener {
    final InfoFlowController owner;
    final ResponseListenerExposed exposedListener;

    ResponseForwarder(InfoFlowController infoFlowController, ResponseListenerExposed responseListenerExposed) {
        this.owner = infoFlowController;
        this.exposedListener = responseListenerExposed;
    }

    @Override
    public final void onResponse(ResponsePayload responsePayload) {
        // Payloads without data are dropped, and neither listener method is called. Others are
        // passed to thread 1 for dispatch.
        if (responsePayload.data != null) {
            ThreadManager.post(ThreadManager.THREAD_WORK, new ResponseDispatchTask(this, responsePayload));
        }
    }

    @Override
    public final void onErrorResponse(ResponseError responseError) {
        // Errors are forwarded directly on the calling thread, unlike successful responses.
        this.exposedListener.onErrorResponse(responseError.errorCode, responseError.message);
    }
}
