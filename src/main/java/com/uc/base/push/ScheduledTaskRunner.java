/*
 * Runnable that calls notifyNow on its PushTask when run, so the notification can be posted or
 * scheduled.
 */
package com.uc.base.push;

final class ScheduledTaskRunner implements Runnable {
    final PushTask task;

    ScheduledTaskRunner(PushTask aThis) {
        this.task = aThis;
    }

    @Override
    public final void run() {
        this.task.notifyNow();
    }
}
