/*
 * Turns the outcome of a follow request into a WeMediaHandler.dispatchUpdateResult call. A
 * response passes true and an error passes false, each with the name and follow flag from the
 * FollowInfo captured at construction.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.FollowInfo;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;

final class WeMediaResponseListener implements ResponseListener {
    final FollowInfo requestInfo;
    final WeMediaHandler handler;

    WeMediaResponseListener(WeMediaHandler handler, FollowInfo followInfo) {
        this.handler = handler;
        this.requestInfo = followInfo;
    }

    @Override
    public final void onResponse(ResponsePayload payload) {
        // The payload is not inspected, so any response counts as success.
        WeMediaHandler.dispatchUpdateResult(handler, true, requestInfo.name, requestInfo.follow);
    }

    @Override
    public final void onErrorResponse(ResponseError error) {
        WeMediaHandler.dispatchUpdateResult(handler, false, requestInfo.name, requestInfo.follow);
    }
}
