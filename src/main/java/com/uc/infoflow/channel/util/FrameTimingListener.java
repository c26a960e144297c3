package com.uc.infoflow.channel.util;

import android.view.ViewTreeObserver;

final class FrameTimingListener implements ViewTreeObserver.OnPreDrawListener {
    final FrameRateMonitor target;

    FrameTimingListener(FrameRateMonitor target) {
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        // The first frame only records a time; later frames check the gap against 40, 80 and 120
        // ms.
        if (this.target.lastDrawTime > 0L) {
            long elapsed = System.currentTimeMillis() - this.target.lastDrawTime;
            this.target.checkFrameTime(elapsed, 40);
            this.target.checkFrameTime(elapsed, 80);
            this.target.checkFrameTime(elapsed, 120);
            this.target.frameCount += 1L;
            if (this.target.DEBUG) {
                FrameRateMonitor monitor = this.target;
                monitor.frameCount = Long.valueOf(monitor.frameCount);
            }
        }
        // Taken after the checks, so time spent in them is not counted in the next gap.
        this.target.lastDrawTime = System.currentTimeMillis();
        // Returning true never cancels the draw.
        return true;
    }
}
