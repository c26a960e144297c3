/*
 * InfoFlowRequest implements it, and RequestExecutor hands each request to the client factory as
 * its observer.
 */
package com.uc.application.infoflow.model.network.base;

/**
 * Told once per sent request: the whole body on status 200, otherwise the status and message.
 */
public interface IHttpEventObserver {
    void onHttpBodyReceived(byte[] body, int length);

    void onHttpError(int code, String message);
}
