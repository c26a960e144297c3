/*
 * Reads single columns of the channel_tag table by channel id; queryTagJson and queryRemovedTags
 * both go through queryColumn.
 */
package com.uc.application.infoflow.model.database.dao;

import android.database.Cursor;

/**
 * The stored answer of a channel's tag list (the channel response JSON) and the keys removed from
 * it, joined by ";".
 */
public final class TagDao {
    static final String TABLE = "channel_tag";
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS channel_tag (channel_id INTEGER PRIMARY KEY, json TEXT, removed TEXT)";

    private final CacheDatabase database;

    public TagDao(CacheDatabase cacheDatabase) {
        this.database = cacheDatabase;
    }

    /**
     * channel_id is the primary key, so at most one row matches; no row, or a NULL in the column,
     * gives null. The column name goes straight into the projection, and only the two fixed names
     * below are passed.
     */
    private String queryColumn(long channelId, String column) {
        Cursor cursor = this.database.getReadableDatabase().query(TABLE, new String[]{column}, "channel_id = ?",
                new String[]{String.valueOf(channelId)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public final String queryTagJson(long channelId) {
        return queryColumn(channelId, "json");
    }

    public final String queryRemovedTags(long channelId) {
        return queryColumn(channelId, "removed");
    }
}
