/*
 * Runnable wrapper that, when run, only calls scheduleNextCheck on the PushSuspensionHandler it
 * was built with.
 */
package com.uc.base.push.handler;

final class SuspensionUpdateTask implements Runnable {
    final PushSuspensionHandler handler;

    SuspensionUpdateTask(PushSuspensionHandler pushSuspensionHandler) {
        this.handler = pushSuspensionHandler;
    }

    @Override
    public final void run() {
        this.handler.scheduleNextCheck();
    }
}
