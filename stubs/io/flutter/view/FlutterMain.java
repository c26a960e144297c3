// Stand-in for the Flutter embedding (v1): engine start-up. No Flutter engine runs here; start-up only
// records the app's asset bundle folder.
package io.flutter.view;

import android.content.Context;

import java.io.File;

public final class FlutterMain {
    private static boolean initialized;

    private FlutterMain() {
    }

    public static synchronized void startInitialization(Context applicationContext) {
        initialized = applicationContext != null;
    }

    /**
     * The args are ignored, although Flutter passes them to the engine. This only checks that
     * startInitialization was given a context.
     */
    public static synchronized void ensureInitializationComplete(Context applicationContext, String[] args) {
        if (!initialized) {
            throw new IllegalStateException("ensureInitializationComplete must be called after startInitialization");
        }
    }

    public static String findAppBundlePath(Context applicationContext) {
        return new File(applicationContext.getDir("flutter", Context.MODE_PRIVATE), "flutter_assets").getPath();
    }
}
