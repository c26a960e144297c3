/*
 * Computes the size of the picture disk cache and shows it as the value text of the clear cache
 * row. One instance runs twice. On the first run it measures the cache and posts itself to the UI
 * thread. On the second run it formats the stored size into the row. The cacheSize field, shared
 * between the two runs, tells them apart.
 */
package com.uc.infoflow.business.setting;

import android.text.format.Formatter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;

/**
 * Measures the picture disk cache off the UI thread, then posts itself back to the UI thread to
 * show the size on the clear cache row.
 */
final class RefreshTask implements Runnable {
    final SettingWindow window;
    /**
     * -1 means not yet measured. After the first run the size is at least 0, so the next run shows
     * it.
     */
    private long cacheSize = -1;

    RefreshTask(SettingWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        if (cacheSize < 0) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // An ImageLoader that is not initialised counts as an empty cache, 0 bytes.
            cacheSize = imageLoader.isInited() ? sizeOf(imageLoader.getDiskCache().getDirectory()) : 0;
            ThreadManager.post(ThreadManager.THREAD_UI, this);
        } else if (window.clearCacheItem != null) {
            window.clearCacheItem.setSummary(Formatter.formatShortFileSize(window.getContext(), cacheSize));
        }
    }

    /**
     * Recursive total of file lengths: a missing file or a null path counts 0. For example, a
     * folder with files of 100 and 200 bytes and a subfolder holding 50 bytes gives 350.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable folder, which then adds nothing.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
