/*
 * Adapts a network response to an upload listener: a success calls onUploadSuccess and an error
 * calls onUploadFailed. The response content is not read, and a null listener makes both callbacks
 * do nothing.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;

final class InterestUploadCallback implements ResponseListener {
    final InterestCardManager manager;
    final InterestCardManager.UploadListener uploadListener;

    InterestUploadCallback(InterestCardManager interestCardManager, InterestCardManager.UploadListener uploadListener2) {
        manager = interestCardManager;
        uploadListener = uploadListener2;
    }

    @Override
    public final void onResponse(ResponsePayload responsePayload) {  // 通知上传成功
        if (uploadListener != null) {
            uploadListener.onUploadSuccess();
        }
    }

    @Override
    public final void onErrorResponse(ResponseError responseError) {  // 通知上传失败
        if (uploadListener != null) {
            uploadListener.onUploadFailed();
        }
    }
}
