/*
 * Takes the parsed host map from key 1 of the Params, installs it as the controller's hostMap, and
 * stores its encoded form so loadHostMapIfNeeded can restore it later. A null Params or a non-Map
 * value, including the null map from a failed parse, leaves both the field and the store
 * unchanged.
 */
package com.uc.infoflow.business.freeflow;

import com.uc.base.util.assistant.UCCallback;
import com.uc.infoflow.base.params.Params;
import com.uc.model.KeyValueStore;

import java.util.Map;

final class HostMapCallback implements UCCallback {
    final FreeFlowUnicomController controller;

    HostMapCallback(FreeFlowUnicomController freeFlowUnicomController) {
        this.controller = freeFlowUnicomController;
    }

    @Override
    public final void handleCallback(Params ucParams) {
        if (ucParams != null) {
            Object obj = ucParams.get(1);
            if (obj instanceof Map) {
                this.controller.hostMap = (Map) obj;
                KeyValueStore.setStringValue("8CB8966934486819FC689286EBCB861E", FreeFlowJsonUtils.encodeHostMap(this.controller.hostMap));
            }
        }
    }
}
