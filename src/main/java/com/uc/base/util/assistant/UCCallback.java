package com.uc.base.util.assistant;

/**
 * Receives the result of an operation as params.
 */
public interface UCCallback {
    void handleCallback(UcParams params);
}
