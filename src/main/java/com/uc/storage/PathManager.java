/*
 * Finds the program's files folder once, creating it when it is missing, and keeps its absolute
 * path with a trailing separator. getRootDir answers null until Holder.init has run with an
 * application context set.
 */
package com.uc.storage;

import android.content.Context;

import com.uc.base.system.context.AppContext;

import java.io.File;

/**
 * The root folder of the program's private files. Holder.init() finds it once; getRootDir()
 * answers it, ending with a separator.
 */
public class PathManager {

    private static String sRootDir;

    public static final class Holder {
        public static synchronized void init() {
            // Only the first init that has a context sets the path; without a context the path
            // stays null and a later init tries again.
            if (sRootDir == null) {
                Context context = AppContext.getApplicationContext();
                if (context != null) {
                    File root = context.getFilesDir();
                    if (!root.exists()) {
                        root.mkdirs();
                    }
                    sRootDir = root.getAbsolutePath() + File.separator;
                }
            }
        }
    }

    public static String getRootDir() {
        return sRootDir;
    }

    /** The app's private data folder, ending with a separator. */
    public static String getDataDirectory() {
        Context context = AppContext.getApplicationContext();
        // Reads the application context on every call and does not depend on Holder.init.
        return context.getApplicationInfo().dataDir + File.separator;
    }
}
