/*
 * Sends InfoFlowRequest.isSameRequest, which equals uses, to the abstract matchesRequest, so every
 * subclass has to decide for itself when two requests are the same. requiresAuth defaults to true.
 */
package com.uc.application.infoflow.model.network.framework;

import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.ResponseListener;

/**
 * Feed request whose sameness is decided by matchesRequest.
 */
public abstract class BaseRequest extends AbstractInfoFlowRequest {

    protected BaseRequest(ResponseListener listener, ApiParams params) {
        super(listener, params);
    }

    protected BaseRequest(ResponseListener listener) {
        this(listener, null);
    }

    /**
     * Called from equals with any InfoFlowRequest; since hashCode depends only on the class, it
     * should only return true for requests of the same class.
     */
    protected abstract boolean matchesRequest(Object other);

    @Override
    protected boolean isSameRequest(Object obj) {
        return matchesRequest(obj);
    }

    /**
     * Whether the request carries the signed common params.
     */
    protected boolean requiresAuth() {
        return true;
    }
}
