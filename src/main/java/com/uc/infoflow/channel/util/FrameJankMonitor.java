/*
 * Counts slow frames for one view while it is watched, then reports what share of frames went over
 * 40, 80 and 120. startMonitor attaches a pre-draw listener built around this monitor. stopMonitor
 * detaches it and reports the shares when more than 200 frames were counted. A single lazily
 * created instance holds the frame count and the slow-frame tallies across watch sessions.
 */
package com.uc.infoflow.channel.util;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewTreeObserver;

import com.uc.base.util.smooth.SmoothStatsUtils;
import com.uc.base.util.smooth.SmoothWaStats;

public final class FrameJankMonitor {

    private static FrameJankMonitor sInstance;

    public static FrameJankMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new FrameJankMonitor();
        }
        return sInstance;
    }

    /**
     * -1 means no draw has been seen since the last stopMonitor.
     */
    long mLastDrawTime = -1;
    long mFrameCount = 0;

    /**
     * Maps a threshold to the number of frames whose duration exceeded it.
     */
    private SparseIntArray mJankCounts = new SparseIntArray();
    boolean DEBUG = false;

    /**
     * A frame is counted under a threshold only if it is strictly longer, so a duration equal to
     * the level is not counted. Each call updates one threshold, so a long frame must be recorded
     * once per threshold to count under each.
     */
    final void recordFrameDuration(long duration, int level) {
        if (duration > level) {
            int currCount = mJankCounts.get(level, 0);
            mJankCounts.put(level, currCount + 1);
        }
    }

    public final void startMonitor(View watchTarget) {
        watchTarget.getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
    }

    public final void stopMonitor(View watchTarget) {
        watchTarget.getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
        
      
        // With 200 frames or fewer, nothing is reported and the counts are kept, so they carry
        // over into the next session. For example, 300 frames with 30 over 40 reports 30 / 300 =
        // 0.1 for "f34".
        if (mFrameCount > 200) {
            // SparseIntArray.get returns 0 for a threshold that was never recorded, so a missing
            // key reports 0.0.
            float slow40 = mJankCounts.get(40) / (float) mFrameCount;
            SmoothStatsUtils.stats("f34", String.valueOf(slow40));
            SmoothWaStats.getInstance().addJankStats("f34", slow40);
            
            float slow80 = mJankCounts.get(80) / (float) mFrameCount;
            SmoothStatsUtils.stats("f35", String.valueOf(slow80));
            float slow120 = mJankCounts.get(120) / (float) mFrameCount;
            SmoothStatsUtils.stats("f36", String.valueOf(slow120));
            mJankCounts.clear();
            mFrameCount = 0;
        }
        // Runs on every stop, even when the counts are kept, so the next session does not measure
        // from a draw in an earlier session.
        mLastDrawTime = -1;
    }

   
    ViewTreeObserver.OnPreDrawListener mPreDrawListener = new FrameTimingListener(this);
}
