/*
 * Stores one user's favourites in that user's own table, one row per FavoriteSyncItem, plus a
 * one-row anchor table beside it. Writes turn items into rows with toValues, and reads turn rows
 * back with readItem. The url, title and similar fields travel as one JSON string in the content
 * column. setUid picks the table that every later call uses. refresh must then run before that
 * table can be used. getFavoritesByUid switches to another table for a single read and then
 * switches back.
 */
package com.uc.infoflow.business.favorite.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.uc.infoflow.business.favorite.FavoriteStringUtils;
import com.uc.infoflow.business.favorite.cloudsync.FavoriteSyncItem;
import com.uc.util.base.string.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The favourites of the signed-in user (or of nobody, "default"), one table per user in the
 * "favorite" database, each row one FavoriteSyncItem. A second small table per user keeps the sync
 * anchor. Every call runs on the work looper (see FavoriteStore.getDatabase).
 */
final class FavoriteDatabase extends DatabaseHolder {
    /**
     * Table names are this prefix plus "default" or a key derived from the uid. The anchor table
     * adds "_anchor" to that name.
     */
    static final String TABLE_PREFIX = "favorite_";

    FavoriteDbHelper dbHelper;
    /**
     * Set while a transaction begun by BeginTransactionTask is open.
     */
    boolean inTransaction;
    private String uid = "";
    /**
     * Until setUid is called, every call works on favorite_default.
     */
    private String tableName = TABLE_PREFIX + "default";

    /**
     * Makes sure the current user's tables exist once the database is open.
     */
    final void onDatabaseOpened() {
        refresh();
    }

    final void setUid(String uid) {
        // Null becomes "" and so maps to the default table. Only the name changes here; the new
        // user's tables exist only after refresh().
        this.uid = uid == null ? "" : uid;
        this.tableName = tableFor(this.uid);
    }

    static String tableFor(String uid) {
        // For example, a null or empty uid gives "favorite_default". Any other uid gives
        // "favorite_" plus FavoriteUtils.md5Key(uid).
        return TABLE_PREFIX + (TextUtils.isEmpty(uid) ? "default" : FavoriteUtils.md5Key(uid));
    }

    /**
     * Creates the tables of the current user when they are missing.
     */
    final void refresh() {
        // Before the database is open this does nothing; onDatabaseOpened calls it again once it
        // is open.
        if (database != null) {
            FavoriteDbHelper.createFavoriteTable(database, tableName);
            FavoriteDbHelper.createAnchorTable(database, tableName + "_anchor");
        }
    }

    /**
     * A where clause of count alternatives, e.g. ("luid = ?", 2) gives "luid = ? or luid = ?".
     */
    static String buildSelection(String clause, int count) {
        StringBuilder sb = new StringBuilder();
        // A count of 0 gives an empty string, which is why queryByFps returns early on an empty
        // array.
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(" or ");
            }
            sb.append(clause);
        }
        return sb.toString();
    }

    final void openTransaction() {
        database.beginTransaction();
    }

    final void closeTransaction() {
        database.endTransaction();
    }

    // ---- reading ----

    /**
     * Rows matching the selection, in the given order; limit may be null. Kind 2 rows (folders) are
     * left out unless withFolders is set.
     */
    final List queryList(String selection, String[] args, String orderBy, String limit, boolean withFolders) {
        List items = new ArrayList();
        if (database == null) {
            return items;
        }
        String where = selection;
        if (!withFolders) {
            where = TextUtils.isEmpty(selection) ? "type != 2" : "(" + selection + ") and type != 2";
        }
        Cursor cursor = null;
        try {
            cursor = database.query(tableName, null, where, args, null, null, orderBy, limit);
            // Every row goes through readItem, so all columns are read for each one.
            while (cursor.moveToNext()) {
                items.add(readItem(cursor));
            }
        } catch (Exception e) {
        } finally {
            // Any exception while querying or reading ends the loop quietly. The caller gets the
            // rows read so far, and the cursor is closed either way.
            FavoriteUtils.safeClose(cursor);
        }
        return items;
    }

    final List queryAll() {
        // Newest first, folders included, with no limit.
        return queryList(null, null, "add_time desc", null, true);
    }

    final List getAllSyncItems() {
        return queryAll();
    }

    final FavoriteSyncItem querySyncItem(String selection, String[] args, String orderBy) {
        // A limit of "1" with folders included, so the result is the first row in the given order,
        // or null.
        return querySyncItemWithLimit(selection, args, orderBy, "1", true);
    }

    final FavoriteSyncItem querySyncItemWithLimit(String selection, String[] args, String orderBy, String limit, boolean withFolders) {
        List items = queryList(selection, args, orderBy, limit, withFolders);
        return items.isEmpty() ? null : (FavoriteSyncItem) items.get(0);
    }

    final FavoriteSyncItem findItem(String key) {
        // The same key is tried both as an encoded url key and as a favourite id. The newest match
        // wins.
        return querySyncItem("url_key = ? or fav_id = ?", new String[]{key, key}, "add_time desc");
    }

    final FavoriteSyncItem findByItemId(String itemId) {
        return querySyncItem("fav_id = ?", new String[]{itemId}, "add_time desc");
    }

    /**
     * The items of up to count rows not yet synced, from the given offset, oldest first.
     */
    final ArrayList queryUnSynced(int offset, int count) {
        // SQLite reads the limit "offset,count" as skip-then-take. For example, offset 20 with
        // count 10 gives "20,10", which is rows 21 to 30 among those whose sync_state is not 2.
        return new ArrayList(queryList("sync_state != 2", null, "add_time asc", offset + "," + count, true));
    }

    final Map queryByFps(String[] fps) {
        Map map = new HashMap();
        if (fps == null || fps.length == 0) {
            return map;
        }
        // One query with one "fp = ?" alternative per fingerprint, the fingerprints passed in the
        // same order. If rows share a fingerprint, the one read last stays in the map.
        List items = queryList(buildSelection("fp = ?", fps.length), fps, null, null, true);
        for (int i = 0; i < items.size(); i++) {
            FavoriteSyncItem item = (FavoriteSyncItem) items.get(i);
            map.put(item.getFp(), item);
        }
        return map;
    }

    /**
     * The opt state stored for each of the given items, by item id; items not stored are absent.
     */
    final Map getOptStates(List favoriteItems) {
        Map map = new HashMap();
        for (int i = 0; i < favoriteItems.size(); i++) {
            FavoriteItem item = (FavoriteItem) favoriteItems.get(i);
            // This runs one query per item. With duplicate ids, the newest row by add_time is the
            // one used.
            FavoriteSyncItem stored = findByItemId(item.getId());
            if (stored != null) {
                map.put(item.getId(), Integer.valueOf(stored.getOptState()));
            }
        }
        return map;
    }

    /**
     * The url keys and ids of all favourites, to answer "is this favoured" quickly.
     */
    final List queryUrlKeys() {
        List keys = new ArrayList();
        // Folders are left out, so their ids and urls are never in the key list.
        List items = queryList(null, null, null, null, false);
        for (int i = 0; i < items.size(); i++) {
            FavoriteSyncItem item = (FavoriteSyncItem) items.get(i);
            // Encoding mode 1 is the same one toValues uses for url_key, so these keys compare
            // with stored rows.
            String urlKey = FavoriteStringUtils.encodeByMode(1, item.favoriteItem.getUrl());
            if (StringUtils.isNotEmpty(urlKey)) {
                keys.add(urlKey);
            }
            if (StringUtils.isNotEmpty(item.favoriteItem.getId())) {
                keys.add(item.favoriteItem.getId());
            }
        }
        return keys;
    }

    /**
     * The favourites of another user's table, for merging when the signed-in user changes.
     */
    final List getFavoritesByUid(String otherUid) {
        if (otherUid == null) {
            return new ArrayList();
        }
        String current = tableName;
        // refresh() creates the other user's tables when they are missing, so an unknown uid reads
        // as an empty list.
        tableName = tableFor(otherUid);
        refresh();
        List items = queryAll();
        // The current user's table is restored before returning, so later calls go back to it.
        tableName = current;
        return items;
    }

    final int getAnchor() {
        Cursor cursor = null;
        try {
            cursor = database.query(tableName + "_anchor", new String[]{"anchor"}, null, null, null, null, null);
            // Only the first row is read; setAnchor keeps at most one. The anchor is stored as
            // text and parsed back here. A missing table or row gives 0.
            if (cursor.moveToFirst()) {
                return StringUtils.parseInt(cursor.getString(0));
            }
        } catch (Exception e) {
        } finally {
            FavoriteUtils.safeClose(cursor);
        }
        return 0;
    }

    final void setAnchor(int anchor) {
        ContentValues values = new ContentValues();
        values.put("anchor", String.valueOf(anchor));
        // Delete then insert keeps the table at a single row, always the latest anchor.
        database.delete(tableName + "_anchor", null, null);
        database.insert(tableName + "_anchor", null, values);
    }

    // ---- writing ----

    final boolean insertItems(List items) {
        return insertItems(items, false);
    }

    /**
     * Inserts the items in one transaction; replace first removes rows with the same fingerprint.
     */
    final boolean insertItems(List items, boolean replace) {
        // A closed database or a null list writes nothing and reports false.
        if (database == null || items == null) {
            return false;
        }
        try {
            database.beginTransaction();
            for (int i = 0; i < items.size(); i++) {
                insert((FavoriteSyncItem) items.get(i), replace);
            }
            // Marked successful only after every item went in. An exception skips this, so
            // endTransaction rolls all of them back and the call returns false.
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            database.endTransaction();
        }
    }

    final boolean insert(FavoriteSyncItem item, boolean replace) {
        // With replace, rows sharing the item's fingerprint are removed first so that only the new
        // row stays. An empty fingerprint removes nothing.
        if (replace && StringUtils.isNotEmpty(item.getFp())) {
            database.delete(tableName, "fp = ?", new String[]{item.getFp()});
        }
        // toValues without luid lets the database assign the row id. insert returns -1 on failure,
        // so the item's luid is updated only on success.
        long luid = database.insert(tableName, null, toValues(item, false));
        if (luid > 0) {
            item.setLuid(luid);
        }
        return luid > 0;
    }

    final void updateItem(FavoriteSyncItem item) {
        // The row is found by luid. An item whose luid matches no row changes nothing.
        database.update(tableName, toValues(item, true), "luid = ?", new String[]{String.valueOf(item.getLuid())});
    }

    final void updateItems(List items, boolean inTransaction) {
        // With false, the caller is expected to own the transaction, for example through
        // openTransaction. Every update then commits or rolls back with the caller's.
        if (inTransaction) {
            database.beginTransaction();
        }
        try {
            for (int i = 0; i < items.size(); i++) {
                updateItem((FavoriteSyncItem) items.get(i));
            }
            // An exception from updateItem skips this line and propagates, so endTransaction rolls
            // back all of the updates.
            if (inTransaction) {
                database.setTransactionSuccessful();
            }
        } finally {
            if (inTransaction) {
                database.endTransaction();
            }
        }
    }

    /**
     * Replaces every row of the current user with the given items.
     */
    final boolean replaceAll(List items) {
        if (database == null) {
            return false;
        }
        try {
            database.beginTransaction();
            // The delete and the inserts share one transaction. A failure anywhere rolls back to
            // the old rows and returns false.
            database.delete(tableName, null, null);
            for (int i = 0; i < items.size(); i++) {
                database.insert(tableName, null, toValues((FavoriteSyncItem) items.get(i), false));
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            database.endTransaction();
        }
    }

    final void updateIconPath(String url, String iconPath) {
        ContentValues values = new ContentValues();
        values.put("icon_path", iconPath);
        // The url goes through the same mode-1 encoding as url_key, so every row for that url gets
        // the new path.
        database.update(tableName, values, "url_key = ?", new String[]{FavoriteStringUtils.encodeByMode(1, url)});
    }

    final int deleteWhere(String selection, String[] args) {
        return database.delete(tableName, selection, args);
    }

    final int deleteByKey(String key) {
        return database.delete(tableName, "url_key = ?", new String[]{key});
    }

    final int deleteByIds(String[] ids) {
        // One "fav_id = ?" alternative for each id. For example, two ids give "fav_id = ? or
        // fav_id = ?".
        return database.delete(tableName, buildSelection("fav_id = ?", ids.length), ids);
    }

    final int removeByItemIds(String[] itemIds) {
        return deleteByIds(itemIds);
    }

    /**
     * Removes the rows that belong to the given parent, such as the entries of a folder.
     */
    final int deleteRecordData(String parentKey) {
        // A null or empty parent key deletes nothing and returns 0.
        if (TextUtils.isEmpty(parentKey)) {
            return 0;
        }
        return database.delete(tableName, "parent_id = ?", new String[]{parentKey});
    }

    // ---- rows ----

    private static ContentValues toValues(FavoriteSyncItem item, boolean withLuid) {
        FavoriteItem favorite = item.favoriteItem;
        ContentValues values = new ContentValues();
        if (withLuid) {
            // luid is included only for updates. Inserts leave it out so the database picks it.
            values.put("luid", Long.valueOf(item.getLuid()));
        }
        // add_time is stored as text; readItem parses it back with parseLong.
        values.put("add_time", String.valueOf(favorite.addTime));
        values.put("fav_id", favorite.getId());
        values.put("parent_id", favorite.sourceKey);
        // The url, title and other fields travel as one JSON string; readItem reads back the same
        // keys.
        values.put("content", contentJson(favorite));
        values.put("type", Integer.valueOf(favorite.kind));
        // The encoded url is the lookup key used by findItem, deleteByKey and updateIconPath.
        values.put("url_key", FavoriteStringUtils.encodeByMode(1, favorite.getUrl()));
        values.put("icon_path", favorite.iconPath);
        values.put("icon_url", favorite.getItemIconUrl());
        values.put("fp", item.getFp());
        values.put("guid", item.getGuid());
        values.put("platform", item.getPlatformType());
        values.put("sync_state", Integer.valueOf(item.getSyncState()));
        values.put("opt_state", Integer.valueOf(item.getOptState()));
        return values;
    }

    private static String contentJson(FavoriteItem favorite) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", favorite.getUrl());
            json.put("title", favorite.getTitle());
            json.put("original_url", favorite.getOriginalUrl());
            json.put("source", favorite.getSource());
            json.put("type", favorite.data.favoriteType);
            json.put("article_id", favorite.getItemId());
            json.put("image_list", favorite.data.imageList);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    private static FavoriteSyncItem readItem(Cursor cursor) {
        FavoriteSyncItem item = new FavoriteSyncItem();
        FavoriteItem favorite = item.favoriteItem;
        // Columns are found by name, so their order in the table does not matter here.
        item.setLuid(cursor.getLong(cursor.getColumnIndex("luid")));
        favorite.addTime = StringUtils.parseLong(cursor.getString(cursor.getColumnIndex("add_time")));
        favorite.id = cursor.getString(cursor.getColumnIndex("fav_id"));
        favorite.sourceKey = cursor.getString(cursor.getColumnIndex("parent_id"));
        favorite.kind = cursor.getInt(cursor.getColumnIndex("type"));
        favorite.iconPath = cursor.getString(cursor.getColumnIndex("icon_path"));
        String content = cursor.getString(cursor.getColumnIndex("content"));
        // Empty content leaves the url, title and other JSON fields unset on the item.
        if (StringUtils.isNotEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                favorite.setUrl(json.optString("url"));
                favorite.setTitle(json.optString("title"));
                favorite.setOriginalUrl(json.optString("original_url"));
                favorite.data.setSource(json.optString("source"));
                favorite.data.favoriteType = json.optInt("type");
                favorite.setArticleId(json.optString("article_id"));
                // The null default keeps a missing image_list null rather than turning it into "".
                favorite.data.imageList = json.optString("image_list", null);
            } catch (JSONException e) {
            }
        }
        String iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"));
        // An empty icon_url leaves whatever icon url the item already had.
        if (StringUtils.isNotEmpty(iconUrl)) {
            favorite.setIconUrl(iconUrl);
        }
        item.setFp(cursor.getString(cursor.getColumnIndex("fp")));
        item.setGuid(cursor.getString(cursor.getColumnIndex("guid")));
        item.setPlatformType(cursor.getString(cursor.getColumnIndex("platform")));
        item.setSyncState(cursor.getInt(cursor.getColumnIndex("sync_state")));
        item.setOptState(cursor.getInt(cursor.getColumnIndex("opt_state")));
        return item;
    }
}
