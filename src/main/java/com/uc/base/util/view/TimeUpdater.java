/*
 * A Runnable that refreshes a DateText and posts itself again on the text's handler, so it loops
 * until ticking is false.
 */
package com.uc.base.util.view;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Shows the time on a DateText and comes back at the start of the next second while the text is
 * ticking.
 */
final class TimeUpdater implements Runnable {
    final DateText text;

    TimeUpdater(DateText text) {
        this.text = text;
    }

    @Override
    public void run() {
        // Once ticking is false, run neither updates nor reposts, which ends the loop.
        if (!text.ticking) {
            return;
        }
        DateText.updateTime(text);
        Handler handler = text.getHandler();
        if (handler != null) {
            long now = SystemClock.uptimeMillis();
            // At uptime 12345 ms it reposts for 13000, so updates fall on whole seconds; without a
            // handler it is not reposted.
            handler.postAtTime(this, now + (1000 - now % 1000));
        }
    }
}
