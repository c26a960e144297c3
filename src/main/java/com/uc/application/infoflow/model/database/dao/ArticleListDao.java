/*
 * Keeps one row per article name in article_state with the last action and its time. updateHistory
 * upserts a row, convertList looks up states for a batch of articles, and deleteBefore prunes rows
 * by time. ArticleState is the element type that ArticleDbCallback casts resultList entries to.
 */
package com.uc.application.infoflow.model.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.uc.application.infoflow.model.bean.response.ArticleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The read states of articles: what the user last did with an article (1 read, 3 heard) and when.
 */
public final class ArticleListDao {
    static final String TABLE = "article_state";
    /**
     * name is the primary key, so an article holds at most one state.
     */
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS article_state (name TEXT PRIMARY KEY, action INTEGER, time INTEGER)";

    private final CacheDatabase database;

    public ArticleListDao(CacheDatabase cacheDatabase) {
        this.database = cacheDatabase;
    }

    /**
     * Plain holder for one row; the fields are whatever updateHistory last stored.
     */
    public static final class ArticleState {
        public String name;
        public int action;
        public long time;
    }

    /**
     * The states of the given articles (ids, or ArticleItem entries) that have one.
     */
    public final List convertList(List articles) {
        List states = new ArrayList();
        if (articles == null) {
            return states;
        }
        SQLiteDatabase db = this.database.getReadableDatabase();
        for (Object article : articles) {
            // An ArticleItem is looked up by its id and anything else by String.valueOf. So a Long
            // 42 looks up "42", and null looks up "null".
            String name = article instanceof ArticleItem ? ((ArticleItem) article).id : String.valueOf(article);
            // One query per article. Articles with no row are skipped, so the result holds only
            // the found states, in input order, and may be shorter than the input.
            Cursor cursor = db.query(TABLE, new String[]{"name", "action", "time"}, "name = ?", new String[]{name}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    ArticleState state = new ArticleState();
                    state.name = cursor.getString(0);
                    state.action = cursor.getInt(1);
                    state.time = cursor.getLong(2);
                    states.add(state);
                }
            } finally {
                cursor.close();
            }
        }
        return states;
    }

    public final void updateHistory(String name, int action, long time) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("action", action);
        values.put("time", time);
        // CONFLICT_REPLACE removes the old row with the same name first, so the latest call wins.
        this.database.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Drops states older than the given time, in seconds.
     */
    public final void deleteBefore(long time) {
        // The unit must match what updateHistory stored; a row whose time equals the cut-off
        // stays.
        this.database.getWritableDatabase().delete(TABLE, "time < ?", new String[]{String.valueOf(time)});
    }
}
