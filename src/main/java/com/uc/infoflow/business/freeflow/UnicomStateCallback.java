/*
 * Writes the Integer at key 0 through setUnicomState, so a non-zero value makes hasUnicomOrder
 * true when a phone number is stored. It then forwards the same Params to the caller's callback,
 * even when the Params is null or holds no Integer.
 */
package com.uc.infoflow.business.freeflow;

import com.uc.base.util.assistant.UCCallback;
import com.uc.infoflow.base.params.Params;

final class UnicomStateCallback implements UCCallback {
    final UCCallback callback;
    final FreeFlowUnicomController controller;

    UnicomStateCallback(FreeFlowUnicomController freeFlowUnicomController, UCCallback uCCallback) {
        this.controller = freeFlowUnicomController;
        this.callback = uCCallback;
    }

    @Override
    public final void handleCallback(Params ucParams) {
        if (ucParams != null) {
            Object obj = ucParams.get(0);
            if (obj instanceof Integer) {
                FreeFlowUnicomController.setUnicomState(((Integer) obj).intValue());
            }
        }
        if (this.callback != null) {
            this.callback.handleCallback(ucParams);
        }
    }
}
