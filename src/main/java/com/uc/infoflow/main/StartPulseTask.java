/*
 * Runnable that, when run, starts the pulse on its CircleStartListener's circle.
 */
package com.uc.infoflow.main;

final class StartPulseTask implements Runnable {
    final CircleStartListener owner;

    StartPulseTask(CircleStartListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.circle.startPulse();
    }
}
