/*
 * Runnable that RequestQueue posts through ThreadUtil, so a queued request runs through
 * RequestExecutor on a thread other than the submitter's.
 */
package com.uc.application.infoflow.model.network;

import com.uc.application.infoflow.model.network.framework.InfoFlowRequest;
import com.uc.application.infoflow.model.network.framework.RequestExecutor;

final class RequestDispatchTask implements Runnable {
    final RequestQueue owner;
    final InfoFlowRequest request;

    RequestDispatchTask(RequestQueue requestQueue, InfoFlowRequest infoFlowRequest) {
        this.owner = requestQueue;
        this.request = infoFlowRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RequestExecutor.execute(this.request);
    }
}
