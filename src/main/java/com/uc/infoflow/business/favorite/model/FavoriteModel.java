/*
 * Single process-wide entry point for favourites. Creating the instance posts FavoriteInitTask to
 * the work thread, which fills the static content manager and sync adapter; until it runs, both
 * lookups return false because they test contentManager for null. Adding, loading and refreshing
 * are posted as tasks to the work thread, while observer notification is posted to the UI thread.
 * The observer list and the auto-sync observer are static and shared by every task in this
 * package.
 */
package com.uc.infoflow.business.favorite.model;

import com.uc.infoflow.business.favorite.FavoriteStringUtils;
import com.uc.infoflow.business.favorite.cloudsync.FavoriteSyncContentAdapter;
import com.uc.infoflow.business.favorite.cloudsync.IFavoriteAutoSyncObserver;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack.IFavoriteDataObserver;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack.IResultCallback;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide favorites facade. Its shared state sits in static fields that FavoriteInitTask
 * fills in later on the work thread.
 */
public final class FavoriteModel {
    /**
     * Null until FavoriteInitTask runs; isFavorited and isFavoritedByUrl check it before use.
     */
    static FavoriteContentManager contentManager = null;
    static FavoriteSyncContentAdapter cloudSyncManager;
    static IFavoriteAutoSyncObserver autoSyncObserver;
    /**
     * Lives for the whole process. addDataObserver does not check for duplicates, so the same
     * observer added twice is notified twice.
     */
    private static List dataObservers = new ArrayList();

    private FavoriteModel() {
        ThreadManager.post(ThreadManager.THREAD_WORK, new FavoriteInitTask(this));
    }

    /**
     * The holder class delays construction, and so the init post, until the first call, and class
     * initialization makes it happen only once.
     */
    public static FavoriteModel getInstance() {
        return Holder.INSTANCE;
    }

    public static void setAutoSyncObserver(IFavoriteAutoSyncObserver observer) {
        autoSyncObserver = observer;
    }

    public static boolean isFavorited(String id) {
        if (contentManager == null) {
            return false;
        }
        return contentManager.isUrlPending(id);
    }

    /**
     * The url is encoded with mode 1 before the lookup. isFavorited passes its id unchanged.
     */
    public static boolean isFavoritedByUrl(String url) {
        if (contentManager == null) {
            return false;
        }
        return contentManager.isUrlPending(FavoriteStringUtils.encodeByMode(1, url));
    }

    public static void addDataObserver(IFavoriteDataObserver observer) {
        dataObservers.add(observer);
    }

    static void notifyDataObservers() {
        Iterator it = dataObservers.iterator();
        while (it.hasNext()) {
            IFavoriteDataObserver observer = (IFavoriteDataObserver) it.next();
            // Null entries are skipped, so the loop goes on to the remaining observers.
            if (observer != null) {
                observer.notifyDataChanged();
            }
        }
    }

    /**
     * Starts a sync with the cloud after a local change; nothing waits for its result.
     */
    static void runSyncTask() {
        ThreadManager.post(ThreadManager.THREAD_WORK, new SyncTask(getInstance(), null));
    }

    /**
     * Tells the data observers, on the UI thread, that the favourites changed.
     */
    static void syncOwner(FavoriteModel owner) {
        ThreadManager.post(ThreadManager.THREAD_UI, new NotifyDataObserversTask(owner));
    }

    public final void syncItem(FavoriteItem item, IResultCallback callback) {
        ThreadManager.post(ThreadManager.THREAD_WORK, new SyncUploadTask(this, callback, item));
    }

    /**
     * Posts a LoadFavoritesTask carrying the key and returns at once; the result arrives later
     * through callback.
     */
    public final void findByUrl(String key, IResultCallback callback) {
        ThreadManager.post(ThreadManager.THREAD_WORK, new LoadFavoritesTask(this, callback, key));
    }

    public final void refreshFromCloud() {
        ThreadManager.post(ThreadManager.THREAD_WORK, new AccountSwitchTask(this));
    }

    private static final class Holder {
        static final FavoriteModel INSTANCE = new FavoriteModel();
    }
}
