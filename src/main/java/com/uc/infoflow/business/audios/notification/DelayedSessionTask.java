/*
 * Runnable whose one step is resume() on the given CountdownManager; posting it defers that call
 * instead of running it inline.
 */
package com.uc.infoflow.business.audios.notification;

/**
 * After a seek, the countdown to the end of the audio counts on from the new position.
 */
final class DelayedSessionTask implements Runnable {
    final CountdownManager session;

    DelayedSessionTask(CountdownManager session) {
        this.session = session;
    }

    @Override
    public final void run() {
        this.session.resume();
    }
}
