/*
 * Runnable that applies one sleep option to the wrapper's CountdownManager, creating that manager
 * on first use. A running timer is cancelled before anything else, so two timers never run at
 * once. The option is stored as the session state before branching.
 */
package com.uc.infoflow.business.audios.notification;

/**
 * Sets the sleep countdown the user chose (command 111): seconds to count down and then pause,
 * -2 to stop at the end of the audio playing, 0 for none. A running countdown is dropped first.
 */
final class ProgressUpdateTask implements Runnable {
    final AudioPlayerWrapper wrapper;
    final int option;

    ProgressUpdateTask(AudioPlayerWrapper wrapper, int option) {
        this.wrapper = wrapper;
        this.option = option;
    }

    @Override
    public final void run() {
        if (this.wrapper.audioSession == null) {
            this.wrapper.audioSession = new CountdownManager(this.wrapper);
        }
        CountdownManager session = this.wrapper.audioSession;
        if (session.countDownTimer != null) {
            session.countDownTimer.cancel();
        }
        session.state = this.option;
        // Nothing starts while paused; the session resumes only if audio is playing at this
        // moment.
        if (this.option == -2) {
            if (this.wrapper.player.isPlaying()) {
                session.resume();
            }
        } else if (this.option > 0) {
            // For example, 1800 asks for a 30-minute countdown; true is passed as the second
            // argument.
            session.startCountdown(this.option, true);
        } else {
            session.remainingSeconds = 0;
            this.wrapper.handleEvent(1012, -1, "", null);
        }
    }
}
