/*
 * Holds the state of one frame-rate measurement. A FrameCounter is fed by the Choreographer, and a
 * task runs once a second on the main looper. Each run turns the frames counted since the last run
 * into a rate and adds it to running sums. The sums divided by frameCount give the average rate.
 */
package com.uc.infoflow.business.weex.stat;

import android.os.Handler;
import android.os.Looper;

import com.uc.weex.WeexPageClient;

/**
 * Samples a page's frame rate between statFPSBegin and statFPSEnd: every second the frames the
 * UI thread drew are added up; the JS side has no frame source of its own here and is sampled on
 * the same clock. The host client gets the averages as durations.
 */
public final class FpsMonitor {
    private static final long PERIOD = 1000L;

    /** The periodic sampling task; cancelled stops it. */
    public final class FpsFrameTask implements Runnable {
        public boolean cancelled;
        private long lastTime;

        @Override
        public final void run() {
            if (cancelled) {
                // Resetting lastTime makes the next started run skip one sample instead of
                // measuring across the pause.
                lastTime = 0;
                return;
            }
            long now = System.currentTimeMillis();
            int frames = frameCounter.takeFrames();
            // The first run only records the time, because there is no interval yet. The now >
            // lastTime check keeps a backward clock step from giving a zero or negative span. For
            // example, 60 frames over 1,000 ms give 60 * 1000 / 1000 = 60; a late run at 1,250 ms
            // with 70 frames gives 56.
            if (lastTime != 0 && now > lastTime) {
                int fps = (int) (frames * 1000L / (now - lastTime));
                uiFrameSum += fps;
                jsFrameSum += fps;
                frameCount++;
            }
            lastTime = now;
            // The task re-posts itself, so it keeps running until cancelled is set.
            mHandler.postDelayed(this, PERIOD);
        }
    }

    public final WeexPageClient collector;
    public final FrameCounter frameCounter = new FrameCounter();
    public final FpsFrameTask frameTask = new FpsFrameTask();
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public boolean running;
    public String pageName;
    public int frameCount;
    public int uiFrameSum;
    public int jsFrameSum;

    public FpsMonitor(WeexPageClient collector) {
        this.collector = collector;
    }
}
