package com.uc.base.push.config;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;

import com.uc.base.system.context.AppContext;

/**
 * Looks of the ongoing (weather and hot news) notification.
 */
public final class PushConfig {
    private static final PushConfig INSTANCE = new PushConfig();

    /** The hot-news line's text size in pixels (14 sp). */
    public final float hotNewsTextSize;

    private PushConfig() {
        Context context = AppContext.getApplicationContext();
        hotNewsTextSize = context == null ? 14.0f * 3
                : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0f, context.getResources().getDisplayMetrics());
    }

    public static PushConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the notification's text should be light (white) for a dark notification background:
     * the notification area is dark before Android 5.0 and light from then on.
     */
    public boolean useLightContent(Context context) {
        return Build.VERSION.SDK_INT < 21;
    }
}
