/*
 * Ignores both a response and an error, so a request sent with this listener triggers no follow-up
 * work whatever its outcome.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;

// 响应监听器, 无实际操作
final class NoOpResponseListener implements ResponseListener {
    final ImmersionHandler holder;

    NoOpResponseListener(ImmersionHandler immersionHandler) {
        holder = immersionHandler;
    }

    @Override
    public final void onResponse(ResponsePayload responsePayload) {
    }

    @Override
    public final void onErrorResponse(ResponseError responseError) {
    }
}
