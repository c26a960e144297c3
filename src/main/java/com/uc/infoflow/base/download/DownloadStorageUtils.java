/*
 * Measures the storage behind a target path, walking up to the nearest existing folder so a folder
 * not yet created can still be measured. checkStorage then turns the free byte count into 0, -1 or
 * -2.
 */
package com.uc.infoflow.base.download;

import android.os.StatFs;

import java.io.File;

/**
 * Storage checks before and while a download writes its file.
 */
final class DownloadStorageUtils {
    /** Free space below this counts as full. */
    static final long MIN_FREE_BYTES = 1024L * 1024L;

    private DownloadStorageUtils() {
    }

    /**
     * 0 when the folder (or its nearest existing parent) can be written and has room, -1 when the
     * storage is missing or unreadable, -2 when it is (nearly) full.
     */
    static int checkStorage(String path) {
        long free = getAvailableSpace(path);
        // Unknown space is reported as -1, separately from full, so a caller can tell missing
        // storage apart from a lack of room.
        if (free == -1L) {
            return -1;
        }
        return free < MIN_FREE_BYTES ? -2 : 0;
    }

    /** Free bytes on the storage holding path (or its nearest existing parent), -1 if unknown. */
    static long getAvailableSpace(String path) {
        if (path == null) {
            return -1L;
        }
        File file = new File(path);
        // Example: for a/b/c where only a exists, the loop stops at a and measures its volume; if
        // no ancestor exists, file ends null.
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        if (file == null) {
            return -1L;
        }
        try {
            StatFs stat = new StatFs(file.getPath());
            // Both factors are widened to long before multiplying, so a large volume does not
            // overflow int.
            return (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        } catch (Exception e) {
            return -1L;
        }
    }
}
