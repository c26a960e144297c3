/*
 * Stores the Integer status from key 0 before forwarding the same Params to the caller's callback,
 * so the stored value is current when the caller runs. A -1 from a parse failure is stored too.
 * Forwarding happens even for a null Params or a non-Integer value.
 */
package com.uc.infoflow.business.freeflow;

import com.uc.base.util.assistant.UCCallback;
import com.uc.infoflow.base.params.Params;
import com.uc.model.KeyValueStore;

final class StateSaveCallback implements UCCallback {
    final UCCallback callback;
    final FreeFlowShortVideoController controller;

    StateSaveCallback(FreeFlowShortVideoController freeFlowShortVideoController, UCCallback uCCallback) {
        this.controller = freeFlowShortVideoController;
        this.callback = uCCallback;
    }

    @Override
    public final void handleCallback(Params ucParams) {
        if (ucParams != null) {
            Object obj = ucParams.get(0);
            if (obj instanceof Integer) {
                KeyValueStore.setIntValue("06C0001D55B36B461FCD14AC8C513DEE", ((Integer) obj).intValue());
            }
        }
        if (this.callback != null) {
            this.callback.handleCallback(ucParams);
        }
    }
}
