/*
 * Runnable that detaches the handler's suspension view from the application window, sends that
 * view event 1004, and then reports the removal through
 * PushSuspensionHandler.onSuspensionViewRemoved, in that order.
 */
package com.uc.base.push.handler;

import com.uc.base.system.SystemContextHolder;
import com.uc.framework.AppPlatform;

final class SuspensionNotifyTask implements Runnable {
    final PushSuspensionHandler handler;

    SuspensionNotifyTask(PushSuspensionHandler pushSuspensionHandler) {
        this.handler = pushSuspensionHandler;
    }

    @Override
    public final void run() {
        AppPlatform.removeViewFromWindow(SystemContextHolder.getApplicationContext(), this.handler.suspensionView);
        this.handler.suspensionView.handleEvent(1004);
        PushSuspensionHandler.onSuspensionViewRemoved(this.handler);
    }
}
