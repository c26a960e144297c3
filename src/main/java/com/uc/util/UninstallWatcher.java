/*
 * A process-wide singleton holding the feedback address that UninstallWatchTask stores; the static
 * started flag is never set inside this class.
 */
package com.uc.util;

/**
 * The feedback page to open once the program is uninstalled. Watching for the uninstall needs a
 * helper process outside the program; the watch task keeps the page for it.
 */
public class UninstallWatcher {

    private static final UninstallWatcher sInstance = new UninstallWatcher();

    /** Set once a watch has been started in this process. */
    public static boolean started;
    /** The page to open after an uninstall. */
    public String uninstallUrl;

    public static UninstallWatcher getInstance() {
        return sInstance;
    }
}
