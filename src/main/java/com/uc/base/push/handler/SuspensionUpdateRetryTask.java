/*
 * Runnable wrapper whose run only calls scheduleNextCheck on the PushSuspensionHandler passed to
 * its constructor.
 */
package com.uc.base.push.handler;

final class SuspensionUpdateRetryTask implements Runnable {
    final PushSuspensionHandler handler;

    SuspensionUpdateRetryTask(PushSuspensionHandler pushSuspensionHandler) {
        this.handler = pushSuspensionHandler;
    }

    @Override
    public final void run() {
        this.handler.scheduleNextCheck();
    }
}
