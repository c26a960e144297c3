/*
 * A callback run when an order-state check finishes. It reads the cached order for the carrier it
 * was created with and, if there is one, records that carrier as the free-flow type. It then
 * passes a status to the wrapped callback under PARAM_KEY_ORDER_STATE (0).
 */
package com.uc.infoflow.business.freeflow;

import com.uc.base.util.assistant.UCCallback;
import com.uc.infoflow.base.params.Params;

final class OrderStateCallback implements UCCallback {
    final UCCallback callback;
    final int carrierType;
    final FreeFlowManager owner;

    OrderStateCallback(FreeFlowManager freeFlowManager, int i, UCCallback uCCallback) {
        this.owner = freeFlowManager;
        this.carrierType = i;
        this.callback = uCCallback;
    }

    @Override
    public final void handleCallback(Params ucParams) {
        int unicomStatus;
        boolean isOrderCached;
        // Carrier 2 reports the web handler's unicom status. Carrier 3 and any other type report
        // -1, and any type other than 2 or 3 never counts as having an order.
        if (2 == this.carrierType) {
            isOrderCached = FreeFlowUnicomController.hasUnicomOrder();
            unicomStatus = this.owner.webHandler.getUnicomStatus();
        } else if (3 == this.carrierType) {
            isOrderCached = FreeFlowShortVideoController.isOrderCached();
            FreeFlowShortVideoController shortVideoController = this.owner.videoHandler;
            FreeFlowShortVideoController.isOrderCached();
            unicomStatus = -1;
        } else {
            isOrderCached = false;
            unicomStatus = -1;
        }
        // Only a cached order saves the type, so a failed check leaves the previously saved type
        // untouched.
        if (isOrderCached) {
            FreeFlowManager.saveFreeFlowType(this.carrierType);
        }
        if (this.callback != null) {
            Params obtain = Params.obtain();
            obtain.put(0, Integer.valueOf(unicomStatus));
            this.callback.handleCallback(obtain);
            // The Params is recycled as soon as the callback returns, so the callback must not
            // keep it.
            obtain.recycle();
        }
    }
}
