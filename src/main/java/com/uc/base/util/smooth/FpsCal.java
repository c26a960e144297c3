/*
 * Each key owns a Counter that reposts itself as a Choreographer frame callback, recording the
 * first and latest frame times and the frames between; stopCalFPS removes it and turns that into
 * frames per second. The static map is unsynchronized, hence main thread only.
 */
package com.uc.base.util.smooth;

import android.view.Choreographer;
import android.view.View;

import java.util.HashMap;

/**
 * Counts the frames drawn between startCalFPS and stopCalFPS of a key (a list fling, a pager
 * swipe) and records the frame rate with the smoothness stats.
 */
public class FpsCal {

    private static final HashMap<String, Counter> sCounters = new HashMap<String, Counter>();

    private static final class Counter implements Choreographer.FrameCallback {
        long startNanos;
        long lastNanos;
        int frames;
        /**
         * Once false, doFrame neither counts nor reposts, ending the callback chain.
         */
        boolean running = true;

        @Override
        public void doFrame(long frameTimeNanos) {
            if (!running) {
                return;
            }
            // The first frame only sets the start, so frames counts intervals; 0 marks the start
            // as unset.
            if (startNanos == 0) {
                startNanos = frameTimeNanos;
            } else {
                frames++;
            }
            lastNanos = frameTimeNanos;
            // Frame callbacks fire once, so the counter reposts itself each frame.
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    /** Starts counting frames under the key; the view is what is being watched. Main thread only. */
    public static void startCalFPS(View view, String key) {
        if (!SmoothSwitch.isEnableSmoothStats() || key == null) {
            return;
        }
        // Starting a key already running discards its earlier count.
        stopCounter(sCounters.remove(key));
        Counter counter = new Counter();
        sCounters.put(key, counter);
        Choreographer.getInstance().postFrameCallback(counter);
    }

    /** Stops counting under the key and records the frames per second. Main thread only. */
    public static void stopCalFPS(String key) {
        Counter counter = sCounters.remove(key);
        if (counter == null) {
            return;
        }
        stopCounter(counter);
        long nanos = counter.lastNanos - counter.startNanos;
        // Nothing is recorded with fewer than two frames. Example: 30 intervals over 500000000 ns
        // gives 60 fps.
        if (nanos > 0 && counter.frames > 0) {
            SmoothStatsUtils.addFpsStats(key, (int) Math.round(counter.frames * 1e9 / nanos));
        }
    }

    private static void stopCounter(Counter counter) {
        if (counter != null) {
            counter.running = false;
            Choreographer.getInstance().removeFrameCallback(counter);
        }
    }
}
