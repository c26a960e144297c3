/*
 * Gives each block's size as totalSize divided by the thread count. The count is the length of the
 * threads array when there is one, otherwise threadCount, and never less than 1. A size of 0 or
 * less gives 0. Example: 1000 bytes over 3 threads gives 333.
 */
package com.uc.infoflow.base.download;

/**
 * How a download with range support is split among its threads: thread i owns the bytes from
 * i * blockSize, the last thread up to the end of the file.
 */
final class DownloadBlockUtils {
    private DownloadBlockUtils() {
    }

    static long getBlockSize(DownloadTask task) {
        int threads = task.threads != null && task.threads.length > 0 ? task.threads.length : Math.max(1, task.threadCount);
        if (task.totalSize <= 0) {
            return 0;
        }
        return task.totalSize / threads;
    }
}
