/*
 * Runnable wrapper that, when run, calls startPeriodicCheck on the PushSuspensionHandler it was
 * built with.
 */
package com.uc.base.push.handler;

final class SuspensionAltTask implements Runnable {
    final PushSuspensionHandler handler;

    SuspensionAltTask(PushSuspensionHandler pushSuspensionHandler) {
        this.handler = pushSuspensionHandler;
    }

    @Override
    public final void run() {
        this.handler.startPeriodicCheck();
    }
}
