/*
 * Opens the favourites SQLite database, named "favorite" at schema version 1, through
 * SQLiteOpenHelper, and defines the table layouts kept in it. On first creation onCreate builds
 * the favorite_default table. The two static helpers let callers in this package create more
 * favourite tables or one-column anchor tables under any name. Because they use CREATE TABLE IF
 * NOT EXISTS, a repeat call on an existing table still succeeds. The upgrade and downgrade hooks
 * are empty, so a version change leaves the tables as they are instead of raising the default
 * downgrade error.
 */
package com.uc.infoflow.business.favorite.model;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.uc.base.system.SystemContextHolder;
import com.uc.util.base.assistant.ExceptionHandler;

final class FavoriteDbHelper extends SQLiteOpenHelper {
    FavoriteDbHelper() {
        super(SystemContextHolder.getApplicationContext(), "favorite", null, 1);
    }

    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        createFavoriteTable(sqLiteDatabase, "favorite_default");
    }

    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns true once execSQL completes without throwing. Any Throwable goes to
     * processSilentException and becomes false, so callers must check the result rather than
     * catch.
     */
    static boolean createFavoriteTable(SQLiteDatabase db, String tableName) {
        boolean ret = false;
        StringBuilder builder = new StringBuilder();
        // tableName is appended unquoted, so it must be a valid SQL identifier. luid is the
        // integer primary key.
        builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append("(luid INTEGER PRIMARY KEY,").append("add_time TEXT,").append("fav_id TEXT,").append("parent_id TEXT,").append("content TEXT,").append("type INTEGER,").append("url_key TEXT,").append("icon_path TEXT,").append("icon_url TEXT,").append("fp TEXT,").append("guid TEXT,").append("platform TEXT,").append("modify INTEGER,").append("sync_state INTEGER,").append("opt_state INTEGER,").append("ext1 TEXT,").append("ext2 TEXT,").append("ext3 TEXT);");
        try {
            db.execSQL(builder.toString());
            return true;
        } catch (Throwable th) {
            ExceptionHandler.processSilentException(th);
            new StringBuilder("createFavoriteTableIfNotExist error ").append(th.toString());
            return ret;
        }
    }

    /**
     * Creates a table with the single TEXT column anchor and, like createFavoriteTable, turns any
     * failure into false.
     */
    static boolean createAnchorTable(SQLiteDatabase db, String tableName) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append("(anchor TEXT);");
        try {
            db.execSQL(builder.toString());
            return true;
        } catch (Throwable th) {
            ExceptionHandler.processSilentException(th);
            return false;
        }
    }
}
