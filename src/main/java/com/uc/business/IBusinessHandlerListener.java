package com.uc.business;

/**
 * Told on the main thread how a business request ended.
 */
public interface IBusinessHandlerListener {
    /** The server answered 200; data is the body, decrypted when the request was encrypted. */
    void onBusinessRequestFinished(IBusinessRequest request, byte[] data);

    /** The request could not be sent or the server answered an error status (the code). */
    void onBusinessRequestFailed(int code, String message, IBusinessRequest request);
}
