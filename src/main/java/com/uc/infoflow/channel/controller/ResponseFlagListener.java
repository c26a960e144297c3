/*
 * Records the outcome of a request under one stored key: true after a response and false after an
 * error. The stored value therefore reflects the most recent request that finished.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.model.KeyValueStore;

// 记录请求是否成功的响应监听器
final class ResponseFlagListener implements ResponseListener {
    final InfoFlowController controller;

    ResponseFlagListener(InfoFlowController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResponse(ResponsePayload payload) {
        KeyValueStore.setBoolean("FECDBB2A9B901D4B769971F316B8F17F", true);
    }

    @Override
    public final void onErrorResponse(ResponseError responseError) {
        // An error overwrites an earlier success; nothing else is stored.
        KeyValueStore.setBoolean("FECDBB2A9B901D4B769971F316B8F17F", false);
    }
}
