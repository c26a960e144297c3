/*
 * Adds one favourite on the work thread. It first clears any excluded mark on the item's id, then
 * tries to reuse the picture already cached for the item's icon. Next it inserts the item into the
 * database as a new sync record and reports the result through ContentCallbackForwarder. The
 * auto-sync observer, if one is set, is told after every attempt, successful or not. The static
 * content manager is read without a null check, so FavoriteInitTask must have run before this
 * task.
 */
package com.uc.infoflow.business.favorite.model;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uc.infoflow.business.favorite.cloudsync.FavoriteSyncItem;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack.IResultCallback;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;

final class SyncUploadTask implements Runnable {
    final IResultCallback callback;
    final FavoriteItem item;
    final FavoriteModel owner;

    SyncUploadTask(FavoriteModel owner, IResultCallback callback, FavoriteItem favoriteItem) {
        this.owner = owner;
        this.callback = callback;
        this.item = favoriteItem;
    }

    public final void run() {
        ContentCallbackForwarder contentCallbackForwarder = new ContentCallbackForwarder(this);
        FavoriteContentManager favoriteContentManager = FavoriteModel.contentManager;
        FavoriteItem favoriteItem = this.item;
        FavoriteContentManager.PendingUrlCache pendingUrlCache = favoriteContentManager.urlCache;
        String url = favoriteItem.getId();
        // The test and both removals run under the cache's lock. If the id is in excludedUrls, it
        // is dropped from both sets and a delete for that id is posted as a separate
        // DeleteByUrlTask.
        synchronized (pendingUrlCache) {
            if (pendingUrlCache.excludedUrls.contains(url)) {
                pendingUrlCache.pendingUrls.remove(url);
                pendingUrlCache.excludedUrls.remove(url);
                ThreadManager.post(ThreadManager.THREAD_WORK, new DeleteByUrlTask(pendingUrlCache, url));
            }
        }
        if (!StringUtils.isEmpty(favoriteItem.data.getIconUrl())) {
            // thumbPath is the local target file that FavoriteUtils.thumbnailPath derives from the
            // icon url.
            String thumbPath = FavoriteUtils.thumbnailPath(favoriteItem.data.getIconUrl());
            String imagePath = null;
            if (favoriteItem != null) {
                if (!StringUtils.isEmpty(favoriteItem.data.getIconUrl())) {
                    InfoFlowImageLoader instance = InfoFlowImageLoader.getInstance();
                    String originalUrl = favoriteItem.data.getIconUrl();
                    String loadUrl = (String) instance.cache.get(originalUrl);
                    DiskCache discCache = ImageLoader.getInstance().getDiskCache();
                    File file;
                    if (discCache == null || StringUtils.isEmpty(loadUrl)) {
                        file = null;
                    } else {
                        file = discCache.get(loadUrl);
                    }
                    if (file != null) {
                        imagePath = file.getAbsolutePath();
                    }
                    // A null url in the loader's map, a missing disk cache or a file that is not
                    // cached all leave imagePath null. The loader's map turns the original icon
                    // url into the key that was actually loaded, and that key is then looked up in
                    // the disk cache.
                    new StringBuilder("getImagePathCache originalUrl: ").append(originalUrl).append("loadUrl: ").append(loadUrl).append(" filePath ").append(imagePath);
                }
            }
            // Reuse the cached image as the icon if it can be copied, otherwise load the cover
            if (FavoriteUtils.copyFile(imagePath, thumbPath)) {
                // iconPath is set before the insert below, so the stored record carries the local
                // thumbnail path.
                favoriteItem.iconPath = thumbPath;
            } else {
                favoriteContentManager.loadCover(favoriteItem);
            }
        }
        FavoriteStore favoriteStorage = favoriteContentManager.storage;
        FavoriteSyncItem favoriteSyncItem = new FavoriteSyncItem(favoriteItem);
        // A freshly added record starts with both opt state and sync state at 0.
        favoriteSyncItem.setOptState(0);
        favoriteSyncItem.setSyncState(0);
        boolean isSuccess = favoriteStorage.getDatabase().insert(favoriteSyncItem, false);
        if (isSuccess) {
            // Only a successful insert marks the id pending, and isUrlPending checks that mark
            // when isFavorited is asked later.
            favoriteContentManager.urlCache.markPending(favoriteItem.getId());
        }
        // The outcome is reported either way, and the data argument is null.
        favoriteContentManager.postResult(isSuccess, null, contentCallbackForwarder);
        if (FavoriteModel.autoSyncObserver != null) {
            FavoriteModel.autoSyncObserver.onFavoriteAutoSync();
        }
    }
}
