/*
 * Reads the last video-tab open time once, when the singleton is built, and compares it with the
 * clock on each shouldShowVideoRedDot call. Updating and saving mLastClickTime is left to the
 * caller.
 */
package com.uc.infoflow.business.guide;

import com.uc.base.util.temp.SharedPreferencesUtil;

/**
 * The red dot on the video tab: shown when the tab has not been opened for a day.
 */
public final class VideoTabGuideManager {
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long RED_DOT_INTERVAL = 24 * 60 * 60 * 1000L;
    /**
     * When the video tab was last opened; the owner stamps and stores it.
     */
    public long mLastClickTime;

    private static final class Holder {
        static final VideoTabGuideManager INSTANCE = new VideoTabGuideManager();
    }

    private VideoTabGuideManager() {
        mLastClickTime = SharedPreferencesUtil.getLongValue("sp_key_click_video_min_tab_last_time", 0L);
    }

    public static VideoTabGuideManager getInstance() {
        return Holder.INSTANCE;
    }

    public final boolean shouldShowVideoRedDot() {
        // With no stored time the field is 0, so the dot shows. An open 23 hours ago gives false,
        // and one 25 hours ago gives true.
        return System.currentTimeMillis() - mLastClickTime > RED_DOT_INTERVAL;
    }
}
