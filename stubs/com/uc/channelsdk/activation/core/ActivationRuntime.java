// Stand-in for the link activation SDK: its process-wide state (application context, settings, the
// app's version observer); each start moves the last recorded active time on.
package com.uc.channelsdk.activation.core;

import android.content.Context;

import com.uc.channelsdk.activation.export.ActivationConfig;
import com.uc.channelsdk.activation.export.Bridge;
import com.uc.channelsdk.base.util.PreferenceStore;

public final class ActivationRuntime {
    public final Context context;
    public Object config = new ActivationConfig();
    public Bridge.PackageVersionObserver versionObserver;

    public static final class Holder {
        private static ActivationRuntime instance;

        private Holder() {
        }

        public static synchronized ActivationRuntime getInstance() {
            if (instance == null) {
                instance = new ActivationRuntime(currentApplication());
            }
            return instance;
        }
    }

    private ActivationRuntime(Context context) {
        this.context = context;
        if (context != null) {
            PreferenceStore store = PreferenceStore.getInstance(context);
            long current = store.getLong("uclink_current_active_time");
            if (current > 0) {
                store.putLong("uclink_last_active_time", current);
            }
            store.putLong("uclink_current_active_time", System.currentTimeMillis());
        }
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
