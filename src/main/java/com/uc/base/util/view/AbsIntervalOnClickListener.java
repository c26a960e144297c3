/*
 * Its limiter lets a click through, and then refuses others until its interval has passed since
 * that click. Several listeners built on one limiter share the interval, so a tap on any of them
 * blocks the rest.
 */
package com.uc.base.util.view;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through and ignores further clicks for a short time, so a
 * double tap does not act twice. Listeners that share a limiter share the time limit.
 */
public abstract class AbsIntervalOnClickListener implements View.OnClickListener {

    /**
     * Milliseconds.
     */
    private static final long INTERVAL = 500;

    /** The time of the last click let through, shared by the listeners holding it. */
    public static class TimeIntervalLimiter {
        private final long interval;
        private long lastTime;

        public TimeIntervalLimiter(long interval) {
            this.interval = interval;
        }

        /** True, and the time is taken, when the interval has passed since the last click let through. */
        public synchronized boolean tryPass() {
            long now = SystemClock.uptimeMillis();
            // 0 means nothing has passed yet. With 500 ms, clicks at 1000 and 1300 give pass then
            // refuse, and one at 1600 passes. Refused clicks do not move lastTime.
            if (lastTime != 0 && now - lastTime < interval) {
                return false;
            }
            lastTime = now;
            return true;
        }
    }

    private final TimeIntervalLimiter limiter;

    public AbsIntervalOnClickListener() {
        this(new TimeIntervalLimiter(INTERVAL));
    }

    public AbsIntervalOnClickListener(TimeIntervalLimiter limiter) {
        // A null limiter gets a private one with the default interval.
        this.limiter = limiter != null ? limiter : new TimeIntervalLimiter(INTERVAL);
    }

    public TimeIntervalLimiter getLimiter() {
        return limiter;
    }

    @Override
    public final void onClick(View view) {
        if (limiter.tryPass()) {
            onClickInterval(view);
        }
    }

    public abstract void onClickInterval(View view);
}
