/*
 * Persists one counter under a single key. shouldShowGuide is true only while the counter is 0,
 * getGuideType returns it and markShown adds one. For example, after two markShown calls the guide
 * is not shown and the type is 2.
 */
package com.uc.infoflow.business.guide;

import com.uc.model.KeyValueStore;

/**
 * The hint shown on first entering the video tab. It is shown once; the guide type reported with
 * it counts how often it has come up before.
 */
public final class VideoGuideManager {
    private static final String KEY_SHOWN_COUNT = "video_guide_shown_count";

    private static final class Holder {
        static final VideoGuideManager INSTANCE = new VideoGuideManager();
    }

    public static VideoGuideManager getInstance() {
        return Holder.INSTANCE;
    }

    public final boolean shouldShowGuide() {
        // A counter that was never written reads as 0, so a fresh install shows the guide.
        return KeyValueStore.getIntValue(KEY_SHOWN_COUNT, 0) == 0;
    }

    public final int getGuideType() {
        return KeyValueStore.getIntValue(KEY_SHOWN_COUNT, 0);
    }

    public final void markShown() {
        KeyValueStore.setIntValue(KEY_SHOWN_COUNT, KeyValueStore.getIntValue(KEY_SHOWN_COUNT, 0) + 1);
    }
}
