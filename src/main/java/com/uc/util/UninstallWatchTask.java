/*
 * A Runnable that copies the watcher's feedback address into KeyValueStore under
 * uninstall_feedback_url; when no address is set it writes nothing, so an address stored earlier
 * stays.
 */
package com.uc.util;

import com.uc.model.KeyValueStore;

/**
 * Keeps the watcher's feedback page where the uninstall helper reads it.
 */
public class UninstallWatchTask implements Runnable {

    static final String KEY_UNINSTALL_URL = "uninstall_feedback_url";

    final UninstallWatcher watcher;

    public UninstallWatchTask(UninstallWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        if (watcher.uninstallUrl != null) {
            KeyValueStore.setStringValue(KEY_UNINSTALL_URL, watcher.uninstallUrl);
        }
    }
}
