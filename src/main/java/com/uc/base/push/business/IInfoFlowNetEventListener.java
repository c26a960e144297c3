/*
 * HotNewsDataProcessor implements all three callbacks and clears its requesting flag in each.
 */
package com.uc.base.push.business;

import com.uc.application.infoflow.model.network.entity.ResponseError;

/**
 * The outcome of a hot-news request: the body of a successful answer (status 0), or the error.
 */
public interface IInfoFlowNetEventListener {
    void onSuccess(String body);

    void onError(ResponseError error);

    void onCancel();
}
