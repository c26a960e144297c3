/*
 * Connects the favorite store to the cloud sync framework. As a SyncReservoirProcessor it looks
 * items up by fingerprint, guid or luid and inserts, updates and deletes them in the favorite
 * database. It also keeps an in-memory set of favorited urls in PendingUrlCache. Anchor saves and
 * transaction begin and end are posted to the work thread, while results for callers go to the
 * main thread through postResult. fetchArticles and MergeArticlesTask form a loop that fills in
 * article data for favorites without a url key, 15 at a time, until a query returns no rows and
 * syncing is cleared.
 */
package com.uc.infoflow.business.favorite.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.uc.base.system.NetworkUtil;
import com.uc.base.system.config.SystemConfig;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.favorite.cloudsync.FavoriteSyncItem;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack.IResultCallback;
import com.uc.model.KeyValueStore;
import com.uc.syncapi.constdef.SyncItem;
import com.uc.syncapi.processor.SyncReservoirProcessor;
import com.uc.util.base.assistant.UCAssert;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FavoriteContentManager implements SyncReservoirProcessor
{
    /**
     * Created in the constructor; database access here goes through storage.getDatabase().
     */
    FavoriteStore storage = null;
    /**
     * Bound to the main looper, so results posted by postResult run on the UI thread.
     */
    Handler mainHandler = null;
    DataCallback dataCallback;
    PendingUrlCache urlCache = new PendingUrlCache();
    /**
     * Cleared when fetchArticles finds no rows or when clearSyncing is called. SyncTask starts no
     * load while it is true.
     */
    boolean syncing = false;
    /**
     * Built at field initialization on the work looper, before the constructor body runs.
     */
    Handler workHandler = new FavoriteHandler(this, ThreadManager.getWorkLooper());

    // Requests article data for favorites that have no url key yet, 15 at a time
    static void fetchArticles(FavoriteContentManager manager, IResultCallback callback)
    {
        // Selects rows of type 1 whose url_key is empty or null, newest add_time first, with a
        // limit of 15.
        List items = FavoriteUtils.toFavoriteItems(manager.storage.getDatabase().queryList(String.format("(%s = '' or %s is null) and %s = %s", "url_key", "url_key", "type", Integer.valueOf(1)), null, "add_time desc", "15", false));
        if (items.isEmpty())
        {
            // An empty batch ends the loop. Syncing is cleared and the callback hears of success
            // directly on the current thread, not through mainHandler.
            manager.syncing = false;
            callback.onResult(true, null);
        }
        else
        {
            List itemIds = new ArrayList();
            Iterator iterator = items.iterator();
            while (iterator.hasNext())
            {
                FavoriteItem item = (FavoriteItem)iterator.next();
                // Items with an empty id stay in the batch but are not requested. They never match
                // an article, so they are not deleted; MergeArticlesTask still loads their cover
                // and saves them.
                if (!TextUtils.isEmpty(item.getItemId()))
                    itemIds.add(item.getItemId());
            }
            // The batch keeps both lists. The response handler removes matched ids from
            // itemIds, and whatever ids remain are deleted as stale.
            SyncResponseListener syncListener = new SyncResponseListener(manager, items, itemIds, callback);
            Params params = Params.obtain();
            params.put(ParamKeys.ARTICLE_LIST, itemIds);
            params.put(ParamKeys.RESPONSE_LISTENER, syncListener);
            // The request goes out as a FETCH_ARTICLES message whose Params carry the id list and
            // the listener; the receiver answers through syncListener.
            Message message = Message.obtain();
            message.what = MsgIds.FETCH_ARTICLES;
            message.obj = params;
            MessageSender.getInstance().sendMessage(message);
        }
    }

    static void postSuccess(FavoriteContentManager manager, Object data, IResultCallback callback)
    {
        manager.postResult(true, data, callback);
    }

    /**
     * Always returns false after clearing the flag.
     */
    static boolean clearSyncing(FavoriteContentManager manager)
    {
        manager.syncing = false;
        return false;
    }

    public FavoriteContentManager()
    {
        // Stays false unless the stored key is true and the favorite_database file exists.
        boolean flag = false;
        storage = new FavoriteStore();
        mainHandler = new Handler(Looper.getMainLooper());
        AccountUserInfo user = AccountManager.getInstance().getUser(false);
        // The uid is set only when getUser returns a user.
        if (user != null)
            storage.getDatabase().setUid(user.mUid);
        FavoriteDatabase db = storage.getDatabase();
        // Opens a writable database only if none is open yet. A failure is reported through
        // UCAssert, and database can stay null.
        if (db.database == null)
        {
            try
            {
                db.dbHelper = new FavoriteDbHelper();
                db.database = db.dbHelper.getWritableDatabase();
                db.onDatabaseOpened();
            }
            catch (Throwable e)
            {
                UCAssert.fail();
            }
        }
        // The key is read with a default of true and gates the refreshFlag step. When the
        // favorite_database file is absent, the key is set to false so later starts skip the file
        // check.
        if (KeyValueStore.getBoolean("214F21D817A270243D04001E88311A85", true))
        {
            flag = FileUtils.isFileExists(SystemConfig.dataDir + "/databases/favorite_database");
            if (!flag)
                KeyValueStore.setBoolean("214F21D817A270243D04001E88311A85", false);
        }
        // refreshFlag copies entries into storage.database and rewrites the same key: true if the
        // insert failed, otherwise false.
        if (flag)
            FavoriteFlagHelper.refreshFlag(storage.database);
        // Fills the pending-url set from the database on the work thread, so isUrlPending returns false
        // for everything until that task has run.
        ThreadManager.post(ThreadManager.THREAD_WORK, urlCache.mRunnable);
    }

    final void loadCover(FavoriteItem item)
    {
        // A cover load is started only when getNetworkType() returns 3; for any other type the
        // item is skipped.
        if (NetworkUtil.getNetworkType() == 3)
            ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new CoverLoadTask(this, item));
    }

    final void postResult(boolean success, Object data, IResultCallback callback)
    {
        // Because the callback is wrapped in NotifyResultTask on mainHandler, callers hear back on
        // the main thread after this method returns.
        mainHandler.post(new NotifyResultTask(this, callback, success, data));
    }

    final boolean isUrlPending(String url)
    {
        return urlCache.isPending(url);
    }

    final void deleteByUrl(String url, IResultCallback callback)
    {
        // The url, and the item's id that isFavorited looks up, leave the pending set only when
        // the storage delete reports success. The callback gets the same result either way.
        FavoriteSyncItem item = storage.getDatabase().findItem(url);
        boolean flag = storage.removeItem(url);
        if (flag) {
            urlCache.unmarkPending(url);
            urlCache.unmarkPending(item.favoriteItem.getId());
        }
        postResult(flag, null, callback);
    }

    public final int getAnchor()
    {
        // Reads on the caller's thread, while saveAnchor writes later on the work thread, so a
        // read right after saveAnchor can still return the old anchor.
        return storage.getDatabase().getAnchor();
    }

    public final void saveAnchor(int anchor)
    {
        ThreadManager.post(ThreadManager.THREAD_WORK, new SaveAnchorTask(this, anchor));
    }

    public final void beginTransaction()
    {
        // Begin and end are queued on the same work thread and run in the order called. A begin
        // while one is already active is dropped by the store's transactionActive flag.
        ThreadManager.post(ThreadManager.THREAD_WORK, new BeginTransactionTask(this));
    }

    public final void endTransaction()
    {
        ThreadManager.post(ThreadManager.THREAD_WORK, new EndTransactionTask(this));
    }

    public final ArrayList handleCheckContents(ArrayList items)
    {
        // Returns only the incoming items that have no stored row with the same fp. Matched stored
        // rows take the incoming guid and sync state 2 and are written back in one batch. Example:
        // incoming fps A and B with only A stored return [B] and update A. If queryByFps returns
        // null, the result is empty even for unknown items.
        FavoriteDatabase db = storage.getDatabase();
        ArrayList newItems = new ArrayList();
        ArrayList matchedItems = new ArrayList();
        String[] fps = new String[items.size()];
        for (int i = 0; i < items.size(); i++)
            fps[i] = ((SyncItem)items.get(i)).getFp();
        Map storedByFp = db.queryByFps(fps);
        if (storedByFp != null)
        {
            Iterator iterator = items.iterator();
            while (iterator.hasNext())
            {
                FavoriteSyncItem incoming = (FavoriteSyncItem)(SyncItem)iterator.next();
                FavoriteSyncItem stored = (FavoriteSyncItem)storedByFp.get(incoming.getFp());
                if (stored != null)
                {
                    stored.setGuid(incoming.getGuid());
                    stored.setSyncState(2);
                    matchedItems.add(stored);
                }
                else
                {
                    newItems.add(incoming);
                }
            }
            if (!matchedItems.isEmpty())
                db.updateItems(matchedItems, true);
        }
        return newItems;
    }

    /**
     * Returns 0 for a null item and -1 when the inserted row cannot be found again by its item id.
     * Otherwise it returns the luid read back from the stored row.
     */
    public final long insertSyncItem(SyncItem item)
    {
        long luid;
        if (item == null)
        {
            luid = 0L;
        }
        else
        {
            storage.getDatabase().insert((FavoriteSyncItem)item, true);
            FavoriteSyncItem stored = storage.getDatabase().findByItemId(((FavoriteSyncItem)item).favoriteItem.getItemId());
            if (stored == null)
                luid = -1L;
            else
                luid = stored.getLuid();
        }
        return luid;
    }

    public final ArrayList queryUnSyncItems(int offset, int count)
    {
        // Offset and count go unchanged to queryUnSynced.
        return storage.getDatabase().queryUnSynced(offset, count);
    }

    public final void deleteSyncItemsByIds(ArrayList ids)
    {
        // A null or empty id list deletes nothing.
        if ((ids != null) && (ids.size() > 0))
        {
            FavoriteDatabase db = storage.getDatabase();
            if ((ids != null) && (!ids.isEmpty()))
            {
                String[] luids = new String[ids.size()];
                for (int i = 0; i < ids.size(); i++)
                    luids[i] = String.valueOf(ids.get(i));
                // The rows are loaded first because their item types and sourceKeys are still
                // needed after the rows are deleted.
                List rows = db.queryList("luid = ?", luids, null, null, true);
                if (!rows.isEmpty())
                {
                    ArrayList itemIds = new ArrayList();
                    if (!rows.isEmpty())
                    {
                        Iterator iterator = rows.iterator();
                        while (iterator.hasNext())
                        {
                            FavoriteSyncItem row = (FavoriteSyncItem)iterator.next();
                            // Only rows of item type 2 add their item ids to removeByItemIds.
                            if (row.favoriteItem.getItemType() == 2)
                                itemIds.add(row.favoriteItem.getItemId());
                        }
                    }
                    try
                    {
                        // The three kinds of delete share one transaction.
                        // setTransactionSuccessful is reached only if none of them throws; an
                        // exception goes to UCAssert, and closeTransaction in finally runs either
                        // way.
                        db.openTransaction();
                        if (!itemIds.isEmpty())
                        {
                            String[] itemIdArray = new String[itemIds.size()];
                            itemIds.toArray(itemIdArray);
                            db.removeByItemIds(itemIdArray);
                        }
                        // buildSelection is given the number of luids so it can build a selection
                        // for that many args.
                        db.deleteWhere(FavoriteDatabase.buildSelection("luid = ?", luids.length), luids);
                        Iterator rowIterator = rows.iterator();
                        while (rowIterator.hasNext())
                            db.deleteRecordData(((FavoriteSyncItem)rowIterator.next()).favoriteItem.sourceKey);
                        db.database.setTransactionSuccessful();
                    }
                    catch (Exception e)
                    {
                        UCAssert.fail(e.toString());
                    }
                    finally
                    {
                        db.closeTransaction();
                    }
                }
            }
        }
    }

    public final SyncItem querySyncItemByFp(String fp)
    {
        // Ordered by add_time desc, so the query lists the newest row with that fp first.
        return storage.getDatabase().querySyncItem("fp = ?", new String[] { fp }, "add_time desc");
    }

    public final SyncItem querySyncItemByGuid(String guid)
    {
        return storage.getDatabase().querySyncItem("guid = ?", new String[] { guid }, "add_time desc");
    }

    public final SyncItem querySyncItemByLuid(long luid)
    {
        return storage.getDatabase().querySyncItemWithLimit("luid = ?", new String[] { String.valueOf(luid) }, "add_time desc", null, true);
    }

    public final void updateSyncItem(SyncItem item)
    {
        // Null items are ignored.
        if (item != null)
            storage.getDatabase().updateItem((FavoriteSyncItem)item);
    }

    public static abstract interface DataCallback
    {
        public abstract void onImageUpdatate();
    }

    /**
     * Holds favorited url keys, plus ids added through markPending, for isUrlPending. Every access
     * method locks on the cache instance. A url listed in excludedUrls counts as not pending even
     * if it is in pendingUrls: in both sets gives false, in pendingUrls alone gives true.
     */
    final class PendingUrlCache
    {
        // Owning manager, read by the tasks created for this cache
        final FavoriteContentManager manager = FavoriteContentManager.this;
        HashSet<String> pendingUrls = new HashSet();
        HashSet<String> excludedUrls = new HashSet();
        /**
         * Posted by the manager's constructor to the work thread to fill pendingUrls from the
         * database.
         */
        Runnable mRunnable = new LoadUrlSetTask(this);

        PendingUrlCache()
        {
        }

        public final synchronized void markPending(String url)
        {
            pendingUrls.add(url);
        }

        public final synchronized void unmarkPending(String url)
        {
            pendingUrls.remove(url);
        }

        public final synchronized boolean isPending(String url)
        {
            boolean pending;
            if ((!pendingUrls.contains(url)) || (isExcluded(url)))
                pending = false;
            else
                pending = true;
            return pending;
        }

        private boolean isExcluded(String url)
        {
            // isPending already holds this monitor when it calls here; Java monitors are
            // reentrant, so taking it again does not block.
            synchronized (this)
            {
                boolean excluded = excludedUrls.contains(url);
                return excluded;
            }
        }
    }
}
