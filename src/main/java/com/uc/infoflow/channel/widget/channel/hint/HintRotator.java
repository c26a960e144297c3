/*
 * Refreshes the header's search hint every ten seconds on the main thread. start schedules one
 * run, each run refreshes the hint and reschedules itself, and reset cancels the pending run. The
 * active flag gates both scheduling and running, so clearing it ends the cycle at the next run.
 */
package com.uc.infoflow.channel.widget.channel.hint;

import android.os.Handler;
import android.os.Looper;

import com.uc.infoflow.channel.widget.channel.FavoriteItem;

/**
 * Changes the search box's hint word now and then while the header is shown (active).
 */
public final class HintRotator implements Runnable {
    /**
     * Ten seconds, in milliseconds.
     */
    private static final long ROTATE_INTERVAL = 10000;
    public boolean active;
    private final FavoriteItem header;
    /**
     * Bound to the main looper, so refreshSearchHint always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HintRotator(FavoriteItem header) {
        this.header = header;
    }

    /**
     * Stops any pending change; start schedules the next one.
     */
    public final void reset() {
        this.handler.removeCallbacks(this);
    }

    public final void start() {
        // Removing first keeps at most one run pending, even when start is called several times.
        this.handler.removeCallbacks(this);
        if (this.active) {
            this.handler.postDelayed(this, ROTATE_INTERVAL);
        }
    }

    @Override
    public final void run() {
        if (!this.active) {
            return;
        }
        // Only the home header shows hot words; the other tabs keep their fixed hint.
        if (this.header.searchHintState == 0) {
            this.header.refreshSearchHint();
        }
        this.handler.postDelayed(this, ROTATE_INTERVAL);
    }
}
