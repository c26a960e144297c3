/*
 * Writes the current month, day, hour and minute as two-digit text into the lock-screen activity's
 * views, then reposts itself on the activity's handler so the display refreshes at each minute
 * boundary.
 */
package com.uc.base.push.lockscreen;

import java.util.Calendar;

final class ClockTicker implements Runnable {
    final PushLockScreenActivity activity;

    ClockTicker(PushLockScreenActivity pushLockScreenActivity) {
        this.activity = pushLockScreenActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Calendar instance = Calendar.getInstance();
        this.activity.monthView.setText(String.format("%02d", Integer.valueOf(instance.get(2) + 1)));
        this.activity.dayView.setText(String.format("%02d", Integer.valueOf(instance.get(5))));
        // Calendar field 11 is the 0-23 hour and field 10 the 0-11 hour, chosen by the activity's
        // 24-hour setting; month field 2 is zero-based, hence the +1 above.
        this.activity.hourView.setText(String.format("%02d", Integer.valueOf(this.activity.is24Hour() ? instance.get(11) : instance.get(10))));
        this.activity.minuteView.setText(String.format("%02d", Integer.valueOf(instance.get(12))));
        // Run again at the start of the next minute
        this.activity.mHandler.postDelayed(this, (long) ((60 - instance.get(13)) * 1000));
        new StringBuilder("currentTime:").append(instance.get(12));
    }
}
