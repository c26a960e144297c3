package com.uc.infoflow.business.audios.notification;

import android.os.CountDownTimer;

import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * Holds the single active countdown timer; starting a new one cancels the old one.
 */
public final class CountdownManager {
    CountDownTimer countDownTimer;
    int remainingSeconds;
    IUiObserver observer;
    /**
     * The countdown chosen: its seconds, -2 to stop at the end of the audio playing, 0 for none.
     */
    int state;

    public CountdownManager(IUiObserver observer) {
        this.observer = observer;
    }

    final void startCountdown(int seconds, boolean pauseOnFinish) {
        // Negative values are ignored and leave any running timer alone.
        if (seconds >= 0) {
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }

            // Seconds become milliseconds, so 90 gives 90000.
            this.countDownTimer = new CountdownTimerTask(this, seconds * 1000, pauseOnFinish);
            this.countDownTimer.start();
        }
    }

    final void loadCountdown() {
        Params params = Params.obtain();
        this.observer.handleAction(480, null, params);
        Object value = params.get(ParamKeys.REMAINING_SECONDS);
        // Only a Long value restarts the timer; any other type means no saved countdown.
        if (value instanceof Long) {
            long countdown = (Long) params.get(ParamKeys.REMAINING_SECONDS);
            params.recycle();
            this.startCountdown((int)countdown, false);
        }
    }

    /**
     * Counts on from what is left of the audio playing (after a pause, a seek or the start).
     */
    final void resume() {
        loadCountdown();
    }
}
