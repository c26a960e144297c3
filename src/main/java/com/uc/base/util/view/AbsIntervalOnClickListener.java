package com.uc.base.util.view;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through and ignores further clicks for a short time, so a
 * double tap does not act twice.
 */
public abstract class AbsIntervalOnClickListener implements View.OnClickListener {

    private static final long INTERVAL = 500;
    private long lastClickTime;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        onClickInterval(view);
    }

    public abstract void onClickInterval(View view);
}
