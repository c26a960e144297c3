/*
 * Fills the disc cache's in-memory state from what is on disk. FileCountDiscCache's constructor
 * hands this task to ThreadManager, so the map and count are filled some time after construction.
 * The task also prepares the directory before listing it.
 */
package com.uc.infoflow.base.preload.cache;

import java.io.File;

/* Scans the cache directory, records each existing entry's lastModified time in the
   cache's map and initializes the file count. */
final class DirScanTask implements Runnable {
    final FileCountDiscCache cache;

    DirScanTask(FileCountDiscCache owner) {
        this.cache = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FileCountDiscCache owner = this.cache;
        // A plain file at the cache path is deleted, but no directory is made in its place, so
        // listFiles below returns null and the count stays as it was.
        if (owner.dir.isFile()) {
            owner.dir.delete();
        } else if (!owner.dir.exists()) {
            owner.dir.mkdirs();
        }
        File[] files = owner.dir.listFiles();
        if (files != null) {
            int count = 0;
            for (File file : files) {
                // Every entry counts, subdirectories included, because listFiles returns them too.
                count++;
                owner.lastModifiedMap.put(file, Long.valueOf(file.lastModified()));
            }
            // The scanned total replaces whatever the counter held; it is not added to it.
            owner.fileCount.set(count);
        }
    }
}
