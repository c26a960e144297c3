// Stand-in for the media player core's helpers: the app's data folder, ending in a separator.
package com.MelvaLor.Apollo.util;

import android.content.Context;

import java.io.File;

public final class ContextUtils {
    private ContextUtils() {
    }

    public static String getDataDir(Context context) {
        String dir = context.getApplicationInfo().dataDir;
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }
}
