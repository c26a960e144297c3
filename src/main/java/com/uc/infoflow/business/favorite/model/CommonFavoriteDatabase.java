/*
 * Keeps favourites in a local SQLite table keyed by url_key and reads them back as FavoriteItem
 * objects. open() builds the helper and stores a writable handle in the inherited database field,
 * and getAllFavorites queries that handle, newest add_time first. The helper creates the full
 * table on first use. On upgrade it adds later columns through addColumnIfMissing, which uses
 * hasColumn to check each column first. While rows are read, items whose type is neither 1 nor 7
 * take their id from an article id found in the URL; the rest fall back to generateId.
 */
package com.uc.infoflow.business.favorite.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.uc.base.system.SystemContextHolder;
import com.uc.util.base.assistant.ExceptionHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonFavoriteDatabase extends DatabaseHolder {
    private static final String DB_NAME = "favorite_database";
    private static final String COLUMN_ARTICLE_ID = "article_id";
    private static final String COLUMN_CHANNEL_ID = "channel_id";
    private static final String COLUMN_CMT_COUNT = "cmt_cnt";
    private static final String COLUMN_CMT_URL = "cmt_url";
    private static final String COLUMN_EXT1 = "ext1";
    private static final String COLUMN_EXT2 = "ext2";
    private static final String COLUMN_EXT3 = "ext3";
    private static final String COLUMN_FAVORITE_TYPE = "type";
    private static final String COLUMN_IMAGE_LIST = "image_list";
    private static final String COLUMN_OPT_TIME = "add_time";
    private static final String COLUMN_ORIGINAL_URL = "original_url";
    public static final String COLUMN_SHOW_TYPE = "dao_liu";
    private static final String COLUMN_SOURCE = "source";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_URL_KEY = "url_key";

    public static final String COLUMN_ICON_PATH = "icon_path";
    private static final String COLUMN_ICON_URL = "icon_url";
    private static final String COLUMN_TABLE_FAVORITE = "favorite_common_table";

    /**
     * Opens version 1 of the named database through the application context, so it needs no
     * Context from its caller.
     */
    private final class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper() {
            super(SystemContextHolder.AppContext.getApplicationContext(), CommonFavoriteDatabase.DB_NAME, null, 1);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            try {
                StringBuilder builder = new StringBuilder();
                builder.append("CREATE TABLE ").append(CommonFavoriteDatabase.COLUMN_TABLE_FAVORITE).append("(");
                builder.append(CommonFavoriteDatabase.COLUMN_FAVORITE_TYPE).append(" INTEGER,");
                builder.append("url").append(" TEXT,");
                // url_key is the primary key, so two rows cannot share a non-null url_key; every
                // other column may be null.
                builder.append(CommonFavoriteDatabase.COLUMN_URL_KEY).append(" TEXT PRIMARY KEY,");
                builder.append(CommonFavoriteDatabase.COLUMN_TITLE).append(" TEXT,");
                builder.append(CommonFavoriteDatabase.COLUMN_ORIGINAL_URL).append(" TEXT,");
                builder.append(CommonFavoriteDatabase.COLUMN_SOURCE).append(" TEXT,");
                builder.append(CommonFavoriteDatabase.COLUMN_ICON_PATH).append(" TEXT,");
                builder.append(CommonFavoriteDatabase.COLUMN_ICON_URL).append(" TEXT,");
                builder.append(CommonFavoriteDatabase.COLUMN_OPT_TIME).append(" BIGINT,");
                builder.append(CommonFavoriteDatabase.COLUMN_SHOW_TYPE).append(" INTEGER,");
                builder.append(CommonFavoriteDatabase.COLUMN_EXT1).append(" TEXT,");
                builder.append(CommonFavoriteDatabase.COLUMN_EXT2).append(" TEXT,");
                builder.append(CommonFavoriteDatabase.COLUMN_EXT3).append(" TEXT,");
                builder.append(CommonFavoriteDatabase.COLUMN_ARTICLE_ID).append(" TEXT,");
                builder.append(CommonFavoriteDatabase.COLUMN_IMAGE_LIST).append(" TEXT,");
                builder.append(CommonFavoriteDatabase.COLUMN_CHANNEL_ID).append(" BIGINT,");
                builder.append(CommonFavoriteDatabase.COLUMN_CMT_URL).append(" TEXT,");
                builder.append(CommonFavoriteDatabase.COLUMN_CMT_COUNT).append(" INTEGER");
                builder.append(")");
                db.execSQL(builder.toString());
            } catch (Exception e) {
                // A failure here is reported, not thrown, so the database may lack the table;
                // getAllFavorites then fails its query and returns an empty list.
                ExceptionHandler.processFatalException(e);
            }
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // addColumnIfMissing returns true when the column already existed. An existing
            // article_id therefore skips the other four checks, and image_list, channel_id,
            // cmt_url and cmt_count are checked and added only when article_id had to be added.
            if (!CommonFavoriteDatabase.addColumnIfMissing(db, CommonFavoriteDatabase.COLUMN_TABLE_FAVORITE, CommonFavoriteDatabase.COLUMN_ARTICLE_ID, "TEXT")) {
                CommonFavoriteDatabase.addColumnIfMissing(db, CommonFavoriteDatabase.COLUMN_TABLE_FAVORITE, CommonFavoriteDatabase.COLUMN_IMAGE_LIST, "TEXT");
                CommonFavoriteDatabase.addColumnIfMissing(db, CommonFavoriteDatabase.COLUMN_TABLE_FAVORITE, CommonFavoriteDatabase.COLUMN_CHANNEL_ID, "BIGINT");
                CommonFavoriteDatabase.addColumnIfMissing(db, CommonFavoriteDatabase.COLUMN_TABLE_FAVORITE, CommonFavoriteDatabase.COLUMN_CMT_URL, "TEXT");
                CommonFavoriteDatabase.addColumnIfMissing(db, CommonFavoriteDatabase.COLUMN_TABLE_FAVORITE, CommonFavoriteDatabase.COLUMN_CMT_COUNT, "INTEGER");
            }
        }

        /**
         * This empty override replaces SQLiteOpenHelper's default, which throws when the stored
         * version is higher than the requested one.
         */
        @Override
        public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private DatabaseHelper dbHelper;

    /**
     * Any Throwable is swallowed, so the caller gets no signal and the database field keeps
     * whatever value it had before.
     */
    public final void open() {
        try {
            this.dbHelper = new DatabaseHelper();
            this.database = this.dbHelper.getWritableDatabase();
        } catch (Throwable th) {
            // failures to open are ignored
        }
    }

    public final List getAllFavorites() {
        List items = new ArrayList();
        Cursor cursor = null;
        try {
            // All columns are read, newest first, and the returned list keeps that order.
            cursor = this.database.query(COLUMN_TABLE_FAVORITE, null, null, null, null, null, "add_time desc");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FavoriteItem item = new FavoriteItem();
                    item.setType(cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE_TYPE)));
                    item.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    item.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                    item.setDaoLiu(cursor.getInt(cursor.getColumnIndex(COLUMN_SHOW_TYPE)));
                    item.setArticleId(cursor.getString(cursor.getColumnIndex(COLUMN_ARTICLE_ID)));
                    item.data.imageList = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_LIST));
                    // The channel_id, cmt_url and cmt_count columns are read into the content's
                    // timestamp, cover URL and style type; any change to how these are written
                    // must keep the same pairing.
                    item.data.setTimestamp(cursor.getLong(cursor.getColumnIndex(COLUMN_CHANNEL_ID)));
                    item.data.setCoverUrl(cursor.getString(cursor.getColumnIndex(COLUMN_CMT_URL)));
                    item.data.setStyleType(cursor.getInt(cursor.getColumnIndex(COLUMN_CMT_COUNT)));
                    item.setOriginalUrl(cursor.getString(cursor.getColumnIndex(COLUMN_ORIGINAL_URL)));
                    item.data.setSource(cursor.getString(cursor.getColumnIndex(COLUMN_SOURCE)));
                    item.iconPath = cursor.getString(cursor.getColumnIndex(COLUMN_ICON_PATH));
                    item.setIconUrl(cursor.getString(cursor.getColumnIndex(COLUMN_ICON_URL)));
                    item.addTime = cursor.getLong(cursor.getColumnIndex(COLUMN_OPT_TIME));
                    int type = item.data.favoriteType;
                    // kind is reset from the constructor's 1 to 0. Types 1 and 7, and URLs without
                    // an article id, therefore get an id from the MD5 of the original URL in
                    // generateId.
                    item.kind = 0;
                    if (!(type == 7 || type == 1)) {
                        String url = item.getUrl();
                        if (FavoriteUtils.articleIdPattern == null) {
                            // The pattern is compiled once and cached in the shared static field.
                            // It captures the text after &sm_article_id= or &aid= up to the next
                            // &, so '...&aid=123&x=1' yields 123. An id at the very end of the
                            // URL, with no trailing &, is not found.
                            FavoriteUtils.articleIdPattern = Pattern.compile(String.format("(?:%s|%s)\\=([^\\&]*)(?:\\&)", new Object[]{"\\&sm_article_id", "\\&aid"}));
                        }
                        Matcher matcher = FavoriteUtils.articleIdPattern.matcher(url);
                        String articleId = "";
                        if (matcher.find() && matcher.groupCount() > 0) {
                            articleId = matcher.group(1);
                        }
                        if (!TextUtils.isEmpty(articleId)) {
                            item.id = articleId;
                            item.kind = 1;
                        }
                    }
                    // This only fills id when it is still empty, so an extracted article id is
                    // kept as it is.
                    item.generateId();
                    items.add(item);
                }
                if (cursor != null) {
                    cursor.close();
                }
                return items;
            }
            if (cursor != null) {
                cursor.close();
            }
            return items;
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
            if (cursor != null) {
                cursor.close();
            }
            return items;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Returns true when the column already existed and false after adding it. A failing ALTER
     * TABLE throws to the caller.
     */
    static boolean addColumnIfMissing(SQLiteDatabase db, String table, String column, String type) {
        if (hasColumn(db, table, column)) {
            return true;
        }
        db.execSQL("ALTER TABLE " + table + " ADD " + column + " " + type);
        return false;
    }

    private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        boolean found = false;
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows but still carries the column names, which is all
            // getColumnIndex needs; -1 means the column is absent.
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            if (!(cursor == null || cursor.getColumnIndex(column) == -1)) {
                found = true;
            }
        } catch (Exception e) {
            return found;
        } finally {
            if (!(cursor == null || cursor.isClosed())) {
                cursor.close();
            }
        }
        return found;
    }
}
