/*
 * Callback for a request's outcome: a ResponseError on failure or a ResponsePayload on success.
 */
package com.uc.application.infoflow.model.network.api;

import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;

public interface ResponseListener {
    void onErrorResponse(ResponseError responseError);

    void onResponse(ResponsePayload responsePayload);
}
