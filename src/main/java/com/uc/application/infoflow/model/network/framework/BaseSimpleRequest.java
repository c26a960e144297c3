/*
 * Replaces the JSON status check of AbstractInfoFlowRequest with the subclass's parseResult.
 */
package com.uc.application.infoflow.model.network.framework;

import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ParseResult;

/**
 * Request to a url the caller gives; its answer is read by parseResult and handed on as is.
 */
public abstract class BaseSimpleRequest extends BaseRequest {

    protected BaseSimpleRequest(ResponseListener listener, ApiParams params) {
        super(listener, params);
    }

    protected abstract ParseResult parseResult(String response);

    @Override
    protected Object parseBody(String body) throws ResponseException {
        ParseResult result = parseResult(body);
        // A null result, or one with status 0, goes to the listener as ResponsePayload.data; a
        // non-zero status becomes an error carrying its code and message.
        if (result != null && result.status != 0) {
            throw new ResponseException(result.status, result.message);
        }
        return result;
    }
}
