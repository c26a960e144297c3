/*
 * Runnable wrapper that, when run, passes its PushSuspensionHandler to the static
 * PushSuspensionHandler.finishSuspension.
 */
package com.uc.base.push.handler;

final class SuspensionFinishTask implements Runnable {
    final PushSuspensionHandler handler;

    SuspensionFinishTask(PushSuspensionHandler pushSuspensionHandler) {
        this.handler = pushSuspensionHandler;
    }

    @Override
    public final void run() {
        PushSuspensionHandler.finishSuspension(this.handler);
    }
}
