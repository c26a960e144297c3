/*
 * Builds paths to the program's folders from the application context that AppContext holds.
 */
package com.uc.app;

import com.uc.base.system.context.AppContext;

import java.io.File;

/**
 * Folders of the program.
 */
public class AppPaths {

    /** The app's private data folder, ending with a separator. */
    public static String getDataDir() {
        // The trailing separator lets callers append a file name directly.
        return AppContext.getApplicationContext().getApplicationInfo().dataDir + File.separator;
    }
}
