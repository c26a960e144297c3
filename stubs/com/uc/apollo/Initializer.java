// Stand-in for the media player core (com.uc.apollo): its set-up. The core is the platform's player, so
// set-up only keeps the application context.
package com.uc.apollo;

import android.content.Context;

public final class Initializer {
    private static Context appContext;

    private Initializer() {
    }

    public static synchronized void init(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static synchronized Context getContext() {
        return appContext;
    }
}
