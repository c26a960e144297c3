/*
 * A CountDownTimer that ticks once a second. It writes the seconds left into its CountdownManager
 * before each report. On finish it sets the manager's remainingSeconds and state to 0, so the
 * countdown counts as off.
 */
package com.uc.infoflow.business.audios.notification;

import android.os.CountDownTimer;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * The sleep countdown: every second the seconds left go to the observer (475); at the end it is
 * told the countdown ran out (476), pausing the audio when pauseOnFinish.
 */
final class CountdownTimerTask extends CountDownTimer {
    final CountdownManager manager;
    final boolean pauseOnFinish;

    CountdownTimerTask(CountdownManager manager, long millis, boolean pauseOnFinish) {
        super(millis, 1000L);
        this.manager = manager;
        this.pauseOnFinish = pauseOnFinish;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division drops the remainder: 59,400 ms left gives 59, so a tick's count can run
        // just under the real time left.
        this.manager.remainingSeconds = (int) (millisUntilFinished / 1000L);
        Params params = Params.obtain();
        params.put(ParamKeys.PROGRESS, Integer.valueOf(this.manager.remainingSeconds));
        this.manager.observer.handleAction(475, params, null);
        params.recycle();
    }

    @Override
    public final void onFinish() {
        this.manager.remainingSeconds = 0;
        // State 0 is also the "none" option that ProgressUpdateTask stores, so a finished
        // countdown reads the same as no countdown.
        this.manager.state = 0;
        Params params = Params.obtain();
        params.put(ParamKeys.PAUSE_AUDIO, Boolean.valueOf(this.pauseOnFinish));
        this.manager.observer.handleAction(476, params, null);
        params.recycle();
    }
}
