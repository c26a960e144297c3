/*
 * Two independent callbacks: onResponse receives a ResponsePayload, and onErrorResponse receives
 * an int code with a message text.
 */
package com.uc.infoflow.model.network.framework;

import com.uc.application.infoflow.model.network.response.ResponsePayload;

/**
 * A feed answer as handed to code outside the model: the payload, or the error code and message.
 */
public interface ResponseListenerExposed {
    void onResponse(ResponsePayload responsePayload);

    void onErrorResponse(int errorCode, String message);
}
