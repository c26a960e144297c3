/*
 * Runnable wrapper that, when run, calls scheduleNextCheck on the PushSuspensionHandler it holds
 * and does nothing else.
 */
package com.uc.base.push.handler;

final class SuspensionUpdateDelayTask implements Runnable {
    final PushSuspensionHandler handler;

    SuspensionUpdateDelayTask(PushSuspensionHandler pushSuspensionHandler) {
        this.handler = pushSuspensionHandler;
    }

    @Override
    public final void run() {
        this.handler.scheduleNextCheck();
    }
}
