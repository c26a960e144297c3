/*
 * Runnable wrapper that, when run, passes its PushSuspensionHandler to the static
 * PushSuspensionHandler.startSuspension.
 */
package com.uc.base.push.handler;

final class SuspensionStartTask implements Runnable {
    final PushSuspensionHandler handler;

    SuspensionStartTask(PushSuspensionHandler pushSuspensionHandler) {
        this.handler = pushSuspensionHandler;
    }

    @Override
    public final void run() {
        PushSuspensionHandler.startSuspension(this.handler);
    }
}
