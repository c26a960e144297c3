// Stand-in for the media player core's configuration: the activity the player shows in, and whether the
// floating mini player service may be used (it is not run here).
package com.uc.apollo.media.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class Config {
    private static WeakReference<Activity> activity = new WeakReference<Activity>(null);
    private static boolean mediaPlayerServiceEnabled;

    private Config() {
    }

    public static Activity getActivity() {
        return activity.get();
    }

    public static boolean mediaPlayerServiceEnable() {
        return mediaPlayerServiceEnabled;
    }
}
