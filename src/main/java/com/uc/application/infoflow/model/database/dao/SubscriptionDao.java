/*
 * Stores the city list in the city table and reads it back as CityInfo objects. save replaces the
 * whole table in one transaction and records each city's list index as position. queryAll reads
 * rows by that position, so the saved order comes back, while the other reads filter by selection
 * time or by name. updateSelectedTime marks one stored city as chosen. Every read goes through
 * query and fromCursor, which depend on the column order in COLUMNS.
 */
package com.uc.application.infoflow.model.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.uc.application.infoflow.model.bean.city.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities the user can choose for the city channel, with when each was last chosen.
 */
public final class SubscriptionDao {
    static final String TABLE = "city";
    /**
     * name is the primary key, so the table holds at most one row per name; position is written
     * but is not in COLUMNS, so it is never read back.
     */
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS city (name TEXT PRIMARY KEY, position INTEGER, type INTEGER,"
            + " section TEXT, index_text TEXT, sort_key INTEGER, selectable INTEGER, selected_time INTEGER, selected_flag INTEGER)";
    /**
     * The order here must match the indexes 0 to 7 that fromCursor reads; reordering one without
     * the other would fill the wrong CityInfo fields.
     */
    private static final String[] COLUMNS = {"name", "type", "section", "index_text", "sort_key", "selectable", "selected_time",
            "selected_flag"};

    private final CacheDatabase database;

    public SubscriptionDao(CacheDatabase cacheDatabase) {
        this.database = cacheDatabase;
    }

    /**
     * selectable is stored as 1 or 0 and read back as true for any non-zero value.
     */
    private static CityInfo fromCursor(Cursor cursor) {
        CityInfo cityInfo = new CityInfo();
        cityInfo.name = cursor.getString(0);
        cityInfo.mType = cursor.getInt(1);
        cityInfo.sectionTitle = cursor.getString(2);
        cityInfo.indexText = cursor.getString(3);
        cityInfo.sortKey = cursor.getLong(4);
        cityInfo.selectable = cursor.getInt(5) != 0;
        cityInfo.selectedTime = cursor.getLong(6);
        cityInfo.selectedFlag = cursor.getInt(7);
        return cityInfo;
    }

    private List query(String selection, String[] args, String orderBy) {
        List list = new ArrayList();
        // A null selection and null args read every row.
        Cursor cursor = this.database.getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            // The cursor is closed even when fromCursor throws.
            cursor.close();
        }
        return list;
    }

    public final List queryAll() {
        return query(null, null, "position ASC");
    }

    /**
     * The cities chosen before, the last chosen first.
     */
    public final List queryNames() {
        // Cities never chosen keep selected_time 0, so they are left out.
        return query("selected_time > 0", null, "selected_time DESC");
    }

    public final CityInfo findByName(String name) {
        List list = query("name = ?", new String[]{name}, null);
        // Because name is the key, at most one row comes back; null when the name is not stored.
        return list.isEmpty() ? null : (CityInfo) list.get(0);
    }

    public final void save(List cities) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and inserts share one transaction: if any step throws, endTransaction
            // runs without setTransactionSuccessful, the work is rolled back and the old list
            // stays.
            db.delete(TABLE, null, null);
            for (int i = 0; i < cities.size(); i++) {
                CityInfo cityInfo = (CityInfo) cities.get(i);
                ContentValues values = new ContentValues();
                values.put("name", cityInfo.name);
                // The list index becomes position: for [A, B, C], A gets 0 and C gets 2, which
                // queryAll sorts back into the same order.
                values.put("position", i);
                values.put("type", cityInfo.mType);
                values.put("section", cityInfo.sectionTitle);
                values.put("index_text", cityInfo.indexText);
                values.put("sort_key", cityInfo.sortKey);
                values.put("selectable", cityInfo.selectable ? 1 : 0);
                values.put("selected_time", cityInfo.selectedTime);
                values.put("selected_flag", cityInfo.selectedFlag);
                // A repeated name replaces the earlier row: saving [A, B, A] leaves A at position
                // 2, so queryAll returns B then A.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void updateSelectedTime(String name, long time) {
        ContentValues values = new ContentValues();
        values.put("selected_time", time);
        values.put("selected_flag", 1);
        // When no row has this name nothing changes and no row is added; a time of 0 or less keeps
        // the city out of queryNames even though its flag is set to 1.
        this.database.getWritableDatabase().update(TABLE, values, "name = ?", new String[]{name});
    }
}
