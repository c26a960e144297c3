/*
 * Wraps a PushTask so its notifyNow call can run wherever a Runnable is accepted.
 */
package com.uc.base.push;

final class DeferredRunnable implements Runnable {

    final PushTask runner;

    DeferredRunnable(PushTask pushTaskValue) {
        runner = pushTaskValue;
    }

    @Override
    public final void run() {
        runner.notifyNow();
    }
}
