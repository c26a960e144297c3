/*
 * Measures the wall-clock time between consecutive pre-draw passes, feeds it to FrameJankMonitor
 * against thresholds of 40, 80 and 120 ms, and counts frames.
 */
package com.uc.infoflow.channel.util;

import android.view.ViewTreeObserver;

final class FrameTimingListener implements ViewTreeObserver.OnPreDrawListener {
    final FrameJankMonitor target;

    FrameTimingListener(FrameJankMonitor target) {
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        // The first pass has no previous time, so it only stores the timestamp.
        if (this.target.mLastDrawTime > 0L) {
            long elapsed = System.currentTimeMillis() - this.target.mLastDrawTime;
            this.target.recordFrameDuration(elapsed, 40);
            this.target.recordFrameDuration(elapsed, 80);
            this.target.recordFrameDuration(elapsed, 120);
            this.target.mFrameCount += 1L;
            if (this.target.DEBUG) {
                this.target.mFrameCount = Long.valueOf(this.target.mFrameCount);
            }
        }
        this.target.mLastDrawTime = System.currentTimeMillis();
        // Returning true lets the draw go ahead.
        return true;
    }
}
