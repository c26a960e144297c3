/*
 * Counts Choreographer frames by re-posting itself from each doFrame, and hands the count out
 * through takeFrames, which FpsMonitor's task calls once a second.
 */
package com.uc.infoflow.business.weex.stat;

import android.view.Choreographer;

/**
 * Counts the frames the UI thread draws while posted; cancelled stops re-posting.
 */
public final class FrameCounter implements Choreographer.FrameCallback {
    public boolean cancelled;
    public final Choreographer frameScheduler = Choreographer.getInstance();
    int frames;

    public final void reset() {
        frames = 0;
    }

    /** Frames counted since the last call, and the count starts over. */
    final int takeFrames() {
        int count = frames;
        frames = 0;
        return count;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // Once cancelled, the callback stops re-posting, so counting ends after the current frame
        // and needs a new postFrameCallback to start again.
        if (cancelled) {
            return;
        }
        frames++;
        frameScheduler.postFrameCallback(this);
    }
}
