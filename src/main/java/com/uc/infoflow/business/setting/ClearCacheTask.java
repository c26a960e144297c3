/*
 * Runnable that empties the PreloadManager singleton's cache on whatever thread runs it.
 */
package com.uc.infoflow.business.setting;

final class ClearCacheTask implements Runnable {
    ClearCacheTask() {
        super();
    }

    @Override
    public final void run() {
        com.uc.infoflow.base.preload.PreloadManager.getInstance().cache.clear();
    }
}
