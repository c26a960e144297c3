/*
 * Owns the FavoriteDatabase used by the favourites model and saves or removes items as sync items.
 * Every database access goes through getDatabase, which asserts that the caller is on the work
 * looper, so these methods must be called from that thread.
 */
package com.uc.infoflow.business.favorite.model;

import android.os.Looper;

import com.uc.infoflow.business.favorite.cloudsync.FavoriteSyncItem;
import com.uc.util.base.assistant.UCAssert;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class FavoriteStore {
    FavoriteDatabase database = new FavoriteDatabase();
    /**
     * Set while a database transaction is open; EndTransactionTask clears it before ending the
     * transaction.
     */
    boolean transactionActive;

    FavoriteStore() {
    }

    /**
     * Null or empty input does nothing. Each item is saved with sync state 2 and keeps its stored
     * opt state, looked up by id in one query for the whole list.
     */
    final void saveItems(List list) {
        if (list != null && !list.isEmpty()) {
            List arrayList = new ArrayList();
            Map optStates = getDatabase().getOptStates(list);
            for (FavoriteItem favoriteItem : (List<FavoriteItem>) list) {
                FavoriteSyncItem favoriteSyncItem = new FavoriteSyncItem(favoriteItem);
                favoriteSyncItem.setSyncState(2);
                favoriteSyncItem.setOptState((Integer) optStates.get(favoriteItem.getId()));
                arrayList.add(favoriteSyncItem);
            }
            getDatabase().insertItems(arrayList, false);
        }
    }

    /**
     * Deletes the thumbnail file, the row matching fav_id and the row matching sourceKey, plus the
     * id entry for kind 2. It returns false only when no item matches key.
     */
    final boolean removeItem(String key) {
        boolean removed = true;
        FavoriteDatabase db = getDatabase();
        FavoriteSyncItem findItem = db.findItem(key);
        if (!(findItem == null || StringUtils.isEmpty(findItem.favoriteItem.iconPath))) {
            FileUtils.delete(findItem.favoriteItem.iconPath);
        }
        if (findItem != null) {
            String id = findItem.favoriteItem.getId();
            String sourceKey = findItem.favoriteItem.sourceKey;
            db.deleteWhere("fav_id = ?", new String[]{id});
            db.deleteByKey(sourceKey);
            if (findItem.favoriteItem.kind == 2) {
                db.deleteByIds(new String[]{findItem.favoriteItem.getId()});
            }
        } else {
            removed = false;
        }
        return removed;
    }

    final FavoriteDatabase getDatabase() {
        // The assertion fails off the work looper, which keeps all database use on one thread.
        UCAssert.mustOk(Looper.myLooper() == ThreadManager.getWorkLooper());
        return this.database;
    }
}
