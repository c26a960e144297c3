/*
 * Keeps a directory of cached files under a file-count limit and evicts the least recently used
 * file first. Recency lives in lastModifiedMap: the constructor's background DirScanTask seeds it
 * from disk, and addFile and get refresh it with the current time, mirrored onto each file's
 * lastModified. fileCount holds how many files the cache believes it has. Every mutating method is
 * synchronized on the instance, while get relies only on the map being a synchronized map. The
 * optional observer hears of each add and eviction, tagged with id.
 */
package com.uc.infoflow.base.preload.cache;

import com.uc.util.base.file.FileUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class FileCountDiscCache {
    /**
     * Upper bound on fileCount; addFile evicts down to it before counting the new file.
     */
    private int maxCount;
    /**
     * Maps each tracked file to its last use time in milliseconds, and the smallest value picks
     * the next eviction. It is a synchronized map because DirScanTask and get write it outside the
     * instance lock.
     */
    final Map<File, Long> lastModifiedMap = Collections.synchronizedMap(new HashMap());
    public final AtomicInteger fileCount = new AtomicInteger();
    public final File dir;
    public IFileObserver observer = null;
    /**
     * Passed to the observer as its bizType argument.
     */
    private int id = 0;

    public interface IFileObserver {
        void entryAdded(File file, int bizType, String key);

        void entryRemoved(File file, int bizType, String key);
    }

    /**
     * Returns before the directory is scanned, because the scan runs on ThreadManager.
     */
    public FileCountDiscCache(File cacheDir, int objectId, int intLimit) {
        this.dir = cacheDir;
        this.maxCount = intLimit;
        this.id = objectId;
        ThreadManager.execute(new DirScanTask(this));
    }

    public final synchronized void addFile(File file) {
        // A file that does not exist is ignored: it is neither counted nor tracked.
        if (file.exists()) {
            int curCount = this.fileCount.get();
            // Evict the oldest files until there is room for one more, or nothing can be evicted.
            while (true) {
                // Example with maxCount 3 and count 3: 4 > 3, so one file is evicted and the count
                // drops to 2. Then 3 <= 3 ends the loop, and the increment below brings the count
                // back to 3.
                int curCount2 = curCount + 1;
                if (curCount2 <= this.maxCount) {
                    break;
                }
                int removedCount = evictOldest();
                // If the map is empty or the delete fails, eviction stops and the new file is
                // still counted, so the count can end above maxCount.
                if (removedCount == 0) {
                    break;
                }
                curCount = this.fileCount.addAndGet(-removedCount);
            }
            // The count rises even for a file that is already tracked, while the map keeps a
            // single entry for it.
            this.fileCount.addAndGet(1);
            Long now = Long.valueOf(System.currentTimeMillis());
            // The file's own timestamp is set too, so a scan of the directory by a new cache
            // instance rebuilds the same order.
            file.setLastModified(now.longValue());
            this.lastModifiedMap.put(file, now);
            if (this.observer != null) {
                // The observer's key is the timestamp as a decimal string; evictOldest reports the
                // map's timestamp the same way.
                this.observer.entryAdded(file, this.id, String.valueOf(now));
            }
        }
    }

    // Evicts files, oldest first, until none is left or an eviction fails.
    public final synchronized void trim() {
        int curCount = this.fileCount.get();
        while (++curCount > 0) {
            int removedCount = evictOldest();
            if (removedCount == 0) {
                break;
            }
            curCount = this.fileCount.addAndGet(-removedCount);
        }
    }

    /**
     * Unsynchronized lookup that counts as a use: refreshing the timestamp moves the file to the
     * back of the eviction order. Returns null when no such file exists under dir.
     */
    public final File get(String key) {
        File file = new File(this.dir, key);
        if (!file.exists()) {
            return null;
        }
        Long now = Long.valueOf(System.currentTimeMillis());
        file.setLastModified(now.longValue());
        this.lastModifiedMap.put(file, now);
        return file;
    }

    public final synchronized void removeFile(String relativePath) {
        File file = new File(this.dir, relativePath);
        // The count and map change only when the file exists at call time.
        if (file.exists()) {
            file.delete();
            this.fileCount.decrementAndGet();
            this.lastModifiedMap.remove(file);
        }
    }

    public final synchronized void clear() {
        // The map and count are reset before any file is deleted.
        this.lastModifiedMap.clear();
        this.fileCount.set(0);
        // The files go, the directory stays for the next entries.
        File[] files = this.dir.listFiles();
        if (files != null) {
            for (File file : files) {
                FileUtils.delete(file, null);
            }
        }
    }

    // Deletes the least recently used file; returns the number of files removed (0 or 1).
    private int evictOldest() {
        File oldestFile = null;
        int result = 0;
        if (!this.lastModifiedMap.isEmpty()) {
            Set<Map.Entry<File, Long>> entries = this.lastModifiedMap.entrySet();
            Long oldestTime;
            // Iterating a view of a Collections.synchronizedMap requires holding the map's own
            // lock. Without it, a concurrent put from get or DirScanTask could break the
            // iteration.
            synchronized (this.lastModifiedMap) {
                oldestTime = null;
                for (Map.Entry<File, Long> entry : entries) {
                    if (oldestFile == null) {
                        oldestFile = entry.getKey();
                        oldestTime = entry.getValue();
                    } else {
                        Long lastModifiedTime = entry.getValue();
                        // Strict less-than keeps the first entry seen among equal timestamps.
                        if (lastModifiedTime.longValue() < oldestTime.longValue()) {
                            oldestFile = entry.getKey();
                            oldestTime = lastModifiedTime;
                        }
                    }
                }
            }
            boolean res = oldestFile.delete();
            // A failed delete leaves the entry in the map and returns 0, which ends the callers'
            // eviction loops.
            if (res) {
                this.lastModifiedMap.remove(oldestFile);
                if (this.observer != null) {
                    this.observer.entryRemoved(oldestFile, this.id, String.valueOf(oldestTime));
                }
                result = 1;
            }
        }
        return result;
    }
}
