/*
 * Data access for the article table in the shared cache database. Rows map one-to-one to
 * SerializeBundle through toValues and fromCursor, and fromCursor reads by position in COLUMNS.
 * Readers return bundles in _id order. Writers insert, replace, merge or delete rows by channel,
 * card id, item key or row id. Only insertArticles and replaceChannelArticles wrap their work in a
 * transaction; the other writes commit row by row. Every call runs on the caller's thread.
 */
package com.uc.application.infoflow.model.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.uc.application.infoflow.model.articlemodel.parser.ArticleBeanConverter;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.storage.SerializeBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards stored per channel, in the order they are shown (row id order).
 */
public final class ArticleDao {
    static final String TABLE = "article";
    /**
     * AUTOINCREMENT keeps _id rising, so ordering by _id gives insertion order.
     * CacheDatabase.onCreate runs this statement.
     */
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS article (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " channel_id INTEGER, id TEXT, origin_id TEXT, source_name TEXT, title TEXT, url TEXT, article_type INTEGER,"
            + " card_style INTEGER, content_type INTEGER, type INTEGER, item_key INTEGER, flag INTEGER, visibility INTEGER,"
            + " base_data TEXT, ext_data TEXT, attach_data TEXT)";
    /**
     * This order fixes the cursor indexes used by fromCursor, from 0 for _id to 16 for
     * attach_data.
     */
    private static final String[] COLUMNS = {"_id", "channel_id", "id", "origin_id", "source_name", "title", "url",
            "article_type", "card_style", "content_type", "type", "item_key", "flag", "visibility", "base_data", "ext_data",
            "attach_data"};

    /**
     * All queries and writes go through this field.
     */
    public final CacheDatabase articleDb;
    /**
     * The same database, as the one to close at exit.
     */
    public final CacheDatabase cacheDb;

    /**
     * Both fields hold the same instance.
     */
    public ArticleDao(CacheDatabase cacheDatabase) {
        this.articleDb = cacheDatabase;
        this.cacheDb = cacheDatabase;
    }

    /**
     * rowId is not put, so an insert gets a fresh _id and an update leaves the row's _id
     * unchanged.
     */
    private static ContentValues toValues(SerializeBundle bundle) {
        ContentValues values = new ContentValues();
        values.put("channel_id", bundle.channelId);
        values.put("id", bundle.id);
        values.put("origin_id", bundle.originId);
        values.put("source_name", bundle.sourceName);
        values.put("title", bundle.title);
        values.put("url", bundle.url);
        values.put("article_type", bundle.articleType);
        values.put("card_style", bundle.cardStyle);
        values.put("content_type", bundle.contentType);
        values.put("type", bundle.type);
        values.put("item_key", bundle.key);
        values.put("flag", bundle.flag);
        values.put("visibility", bundle.visibility);
        values.put("base_data", bundle.baseData);
        values.put("ext_data", bundle.extData);
        values.put("attach_data", bundle.attachData);
        return values;
    }

    /**
     * Reads by index, so it works only on cursors that use the full COLUMNS projection, as query
     * does.
     */
    private static SerializeBundle fromCursor(Cursor cursor) {
        SerializeBundle bundle = new SerializeBundle();
        bundle.rowId = cursor.getLong(0);
        bundle.channelId = cursor.getLong(1);
        bundle.id = cursor.getString(2);
        bundle.originId = cursor.getString(3);
        bundle.sourceName = cursor.getString(4);
        bundle.title = cursor.getString(5);
        bundle.url = cursor.getString(6);
        bundle.articleType = cursor.getInt(7);
        bundle.cardStyle = cursor.getInt(8);
        bundle.contentType = cursor.getInt(9);
        bundle.type = cursor.getInt(10);
        bundle.key = cursor.getInt(11);
        bundle.flag = cursor.getInt(12);
        bundle.visibility = cursor.getInt(13);
        bundle.baseData = cursor.getString(14);
        bundle.extData = cursor.getString(15);
        bundle.attachData = cursor.getString(16);
        return bundle;
    }

    private List query(String selection, String[] args, String limit) {
        List list = new ArrayList();
        // A null limit returns every match. The cursor is closed even if conversion throws.
        Cursor cursor = this.articleDb.getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, "_id ASC", limit);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The stored cards of a channel, in order.
     */
    public final List queryArticles(long channelId) {
        return query("channel_id = ?", new String[]{String.valueOf(channelId)}, null);
    }

    public final void insertArticles(List bundles) {
        SQLiteDatabase db = this.articleDb.getWritableDatabase();
        // All rows commit together or none do: endTransaction rolls back if the loop throws before
        // setTransactionSuccessful.
        db.beginTransaction();
        try {
            // Each bundle carries its own channelId, so one batch can span several channels.
            for (Object bundle : bundles) {
                db.insert(TABLE, null, toValues((SerializeBundle) bundle));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The channel's cards become exactly the given ones.
     */
    public final void replaceChannelArticles(List bundles, long channelId) {
        SQLiteDatabase db = this.articleDb.getWritableDatabase();
        // The delete and the inserts share one transaction, so a failure part way leaves the old
        // cards in place. An empty list leaves the channel with no cards.
        db.beginTransaction();
        try {
            db.delete(TABLE, "channel_id = ?", new String[]{String.valueOf(channelId)});
            for (Object bundle : bundles) {
                db.insert(TABLE, null, toValues((SerializeBundle) bundle));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stored cards of the channel with the id of one of the given cards take its new data, in
     * place; a plain id names a card the server took back, which is removed.
     */
    public final void mergeChannelArticles(List articles, long channelId) {
        // No transaction here: each delete and each update commits on its own.
        SQLiteDatabase db = this.articleDb.getWritableDatabase();
        List cards = new ArrayList();
        for (Object item : articles) {
            // Items that are neither ChannelArticle nor String are skipped.
            if (item instanceof ChannelArticle) {
                cards.add(item);
            } else if (item instanceof String) {
                // Example: for channel 100 and the item "abc", rows with channel_id 100 and id abc
                // are removed.
                db.delete(TABLE, "channel_id = ? AND id = ?", new String[]{String.valueOf(channelId), (String) item});
            }
        }
        // Cards are stored in their bundle form.
        for (Object item : ArticleBeanConverter.toDataBeans(channelId, cards)) {
            SerializeBundle bundle = (SerializeBundle) item;
            // update touches only rows that already exist, so a card not yet stored for this
            // channel is not added.
            db.update(TABLE, toValues(bundle), "channel_id = ? AND id = ?", new String[]{String.valueOf(channelId), bundle.id});
        }
    }

    /**
     * Removes the channel's stored cards whose key is in the list of keys (joined by " , "), so new
     * cards with those keys replace them.
     */
    public final void updateChannelNames(long channelId, String keys) {
        // Null or empty keys change nothing.
        if (keys == null || keys.length() == 0) {
            return;
        }
        SQLiteDatabase db = this.articleDb.getWritableDatabase();
        // Example: "a , b" gives the keys a and b, each trimmed before its delete. The separator
        // must be exactly space, comma, space, so "a,b" stays one key.
        for (String key : keys.split(" , ")) {
            db.delete(TABLE, "channel_id = ? AND item_key = ?", new String[]{String.valueOf(channelId), key.trim()});
        }
    }

    /**
     * Drops the channel's rows that have no card id.
     */
    public final void deleteInvalid(long channelId) {
        // Matches both NULL and empty-string ids.
        this.articleDb.getWritableDatabase().delete(TABLE, "channel_id = ? AND (id IS NULL OR id = '')",
                new String[]{String.valueOf(channelId)});
    }

    public final int countByChannel(long channelId) {
        Cursor cursor = this.articleDb.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM article WHERE channel_id = ?",
                new String[]{String.valueOf(channelId)});
        try {
            // COUNT(*) yields a row even for an empty channel, giving 0; -1 is returned only if no
            // row comes back.
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Row ids of the channel's oldest n cards.
     */
    public final List queryOldest(long channelId, int count) {
        List ids = new ArrayList();
        // Ascending _id with the count as limit takes the earliest inserted rows. Example: rows 5,
        // 9, 12 and 20 with a count of 3 give 5, 9 and 12.
        Cursor cursor = this.articleDb.getReadableDatabase().query(TABLE, new String[]{"_id"}, "channel_id = ?",
                new String[]{String.valueOf(channelId)}, null, null, "_id ASC", String.valueOf(count));
        try {
            while (cursor.moveToNext()) {
                ids.add(Long.valueOf(cursor.getLong(0)));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    public final List queryByIds(List rowIds, long channelId) {
        List list = new ArrayList();
        for (Object rowId : rowIds) {
            // One query per row id. Ids that are absent or belong to another channel add nothing,
            // so the result can be shorter than rowIds, and it follows rowIds' order.
            list.addAll(query("_id = ? AND channel_id = ?", new String[]{String.valueOf(rowId), String.valueOf(channelId)}, null));
        }
        return list;
    }

    /**
     * Gives each read card the row id it was read for, in order.
     */
    public static void copyFields(List bundles, List rowIds) {
        // Stops at the shorter list, leaving extra entries in either list alone. rowIds must hold
        // Long values or the cast fails.
        for (int i = 0; i < bundles.size() && i < rowIds.size(); i++) {
            ((SerializeBundle) bundles.get(i)).rowId = ((Long) rowIds.get(i)).longValue();
        }
    }

    public final void deleteArticles(List bundles) {
        SQLiteDatabase db = this.articleDb.getWritableDatabase();
        for (Object bundle : bundles) {
            // Deletes by each bundle's rowId, so the bundles must carry the row id they were read
            // with, from fromCursor or copyFields.
            db.delete(TABLE, "_id = ?", new String[]{String.valueOf(((SerializeBundle) bundle).rowId)});
        }
    }

    /**
     * Removes the cards with the given card ids from every channel.
     */
    public final void deleteByIdList(List ids) {
        SQLiteDatabase db = this.articleDb.getWritableDatabase();
        for (Object id : ids) {
            // String.valueOf lets ids of any type through; a null element becomes the text "null".
            db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * Removes rows by row id.
     */
    public final void deleteByIds(long[] rowIds) {
        // Each delete commits on its own.
        SQLiteDatabase db = this.articleDb.getWritableDatabase();
        for (long rowId : rowIds) {
            db.delete(TABLE, "_id = ?", new String[]{String.valueOf(rowId)});
        }
    }

    /**
     * Removes all stored cards of the given channels.
     */
    public final void removeByIds(long[] channelIds) {
        // Each channel's delete commits on its own.
        SQLiteDatabase db = this.articleDb.getWritableDatabase();
        for (long channelId : channelIds) {
            db.delete(TABLE, "channel_id = ?", new String[]{String.valueOf(channelId)});
        }
    }

    /**
     * Removes the stored copies of the card with this id once the user has read (action 1) or
     * heard (action 3) it; its read state is kept by ArticleListDao.
     */
    public final void removeByName(String name, int action) {
        // action is not consulted: every row with this card id is removed from every channel.
        this.articleDb.getWritableDatabase().delete(TABLE, "id = ?", new String[]{name});
    }
}
