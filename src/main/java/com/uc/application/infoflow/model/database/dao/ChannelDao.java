/*
 * Stores one ordered channel list in the table chosen at construction, either channel or
 * channel_mark. Each row holds a ChannelItem serialized to JSON, together with its position.
 * Refresh times live apart in channel_refresh, keyed by store (this table's name), channel id and
 * sub id, where sub id 0 is the channel itself. queryChannelList reads each channel's sub-id-0
 * time back into the item, and clearAndBatchInsert writes positive times out again.
 */
package com.uc.application.infoflow.model.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.util.JsonUtils;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored channel list (ChannelItem as JSON, in order) and the refresh times of its channels and
 * sub channels.
 */
public final class ChannelDao {
    public static final String TABLE_CHANNEL = "channel";
    public static final String TABLE_CHANNEL_MARK = "channel_mark";
    /**
     * The composite key keeps one time per store, id and sub_id, so channel and channel_mark can
     * hold different times for the same id.
     */
    static final String CREATE_REFRESH_TABLE = "CREATE TABLE IF NOT EXISTS channel_refresh (store TEXT, id INTEGER,"
            + " sub_id INTEGER, time INTEGER, PRIMARY KEY (store, id, sub_id))";

    private final CacheDatabase database;
    /**
     * Spliced into the SQL and also stored as the store value, so it has to name one of the tables
     * CacheDatabase creates.
     */
    private final String table;

    public ChannelDao(CacheDatabase cacheDatabase, String table) {
        this.database = cacheDatabase;
        this.table = table;
    }

    static String createTable(String table) {
        // id is the primary key, so a channel appears once per table; position orders reads.
        return "CREATE TABLE IF NOT EXISTS " + table + " (position INTEGER, id INTEGER PRIMARY KEY, data TEXT)";
    }

    public final List queryChannelList() {
        List list = new ArrayList();
        // Rows come back in position order; rows rewritten by updateChannelItem keep their old
        // position.
        Cursor cursor = this.database.getReadableDatabase().query(this.table, new String[]{"data"}, null, null, null, null, "position ASC");
        try {
            while (cursor.moveToNext()) {
                ChannelItem channelItem = new ChannelItem();
                channelItem.parseFrom(JsonUtils.createJSONObject(cursor.getString(0)));
                // One extra query per channel; the time is 0 when none is stored.
                channelItem.refreshTime = queryChannelRefreshTime(channelItem.id);
                list.add(channelItem);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static ContentValues toValues(ChannelItem channelItem, int position) {
        ContentValues values = new ContentValues();
        values.put("id", channelItem.id);
        try {
            // If serializing fails, the row stores "{}" rather than aborting the write.
            values.put("data", channelItem.serializeTo().toString());
        } catch (JSONException e) {
            values.put("data", "{}");
        }
        // A negative position leaves the column out, so an update keeps the stored position.
        if (position >= 0) {
            values.put("position", position);
        }
        return values;
    }

    public final void clearAndBatchInsert(List channels) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        db.beginTransaction();
        try {
            // Clears only the list rows; channel_refresh rows are left as they are.
            db.delete(this.table, null, null);
            for (int i = 0; i < channels.size(); i++) {
                ChannelItem channelItem = (ChannelItem) channels.get(i);
                // The position is the list index, so [A, B] stores A at 0 and B at 1. A duplicate
                // id replaces the earlier row, which then takes the later index.
                db.insertWithOnConflict(this.table, null, toValues(channelItem, i), SQLiteDatabase.CONFLICT_REPLACE);
                // Only positive times are written; a channel whose time is 0 keeps any time
                // already stored.
                if (channelItem.refreshTime > 0) {
                    updateSubChannelRefreshTime(channelItem.id, 0, channelItem.refreshTime);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void updateChannelItem(ChannelItem channelItem) {
        // Rewrites only the data column for this id; a channel not yet stored is not added.
        this.database.getWritableDatabase().update(this.table, toValues(channelItem, -1), "id = ?",
                new String[]{String.valueOf(channelItem.id)});
    }

    public final long queryChannelRefreshTime(long channelId) {
        Cursor cursor = this.database.getReadableDatabase().query("channel_refresh", new String[]{"time"},
                "store = ? AND id = ? AND sub_id = 0", new String[]{this.table, String.valueOf(channelId)}, null, null, null);
        try {
            // 0 when no row exists.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public final void updateChannelRefreshTime(long channelId, long time) {
        // Sub id 0 holds the channel's own time, the one queryChannelRefreshTime reads.
        updateSubChannelRefreshTime(channelId, 0, time);
    }

    public final void updateSubChannelRefreshTime(long channelId, long subId, long time) {
        ContentValues values = new ContentValues();
        values.put("store", this.table);
        values.put("id", channelId);
        values.put("sub_id", subId);
        values.put("time", time);
        // Replace keeps one time per key, so the latest write wins.
        this.database.getWritableDatabase().insertWithOnConflict("channel_refresh", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
