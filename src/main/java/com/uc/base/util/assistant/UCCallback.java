/*
 * A single-method callback receiving its result bundled as Params.
 */
package com.uc.base.util.assistant;

import com.uc.infoflow.base.params.Params;

/**
 * Receives the result of an operation as params.
 */
public interface UCCallback {
    void handleCallback(Params params);
}
