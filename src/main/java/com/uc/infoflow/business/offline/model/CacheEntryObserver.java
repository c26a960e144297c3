/*
 * Relays file additions and removals from the offline loader's disc caches to the observers held
 * in that loader's shared list, passing the file and the cache's type code and dropping the key.
 * Each list element is cast to a WeakReference, and null slots or cleared references are passed
 * over without being removed.
 */
package com.uc.infoflow.business.offline.model;

import com.uc.infoflow.base.preload.cache.FileCountDiscCache;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class CacheEntryObserver
    implements FileCountDiscCache.IFileObserver
{
    final WebContentOfflineLoader loader;

    CacheEntryObserver(WebContentOfflineLoader loader) {
        this.loader = loader;
    }

    /**
     * Reads the loader's list afresh on every call, so observers added after this object was built
     * are still notified.
     */
    @Override
	public final void entryRemoved(File file, int bizType, String key) {
        ArrayList arrayList = this.loader.observers;
        for (int i = 0; i < arrayList.size(); ++i) {
            Object wr = arrayList.get(i);
            if (wr != null) {
                // A collected observer makes get() return null and is skipped; its cleared
                // reference stays in the list.
                WebContentOfflineLoader.IOfflineFileObserver observer = (WebContentOfflineLoader.IOfflineFileObserver)((WeakReference)wr).get();
                if (observer != null)
                    observer.removed(file, bizType);
            }
        }
    }

    @Override
	public final void entryAdded(File file, int bizType, String key) {
        ArrayList arrayList = this.loader.observers;
        for (int i = 0; i < arrayList.size(); ++i) {
            Object wr = arrayList.get(i);
            if (wr != null) {
                WebContentOfflineLoader.IOfflineFileObserver observer = (WebContentOfflineLoader.IOfflineFileObserver)((WeakReference)wr).get();
                if (observer != null)
                    observer.added(file, bizType);
            }
        }
    }
}
