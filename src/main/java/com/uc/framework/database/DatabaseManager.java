/*
 * Keeps the list of DbEntity tables and the name and version given to init, then opens name.db
 * lazily through an SQLiteOpenHelper. Every helper callback, onOpen included, runs ensureTables.
 * So each time the file opens, all listed tables are created or extended to their current columns,
 * whatever the stored version. DatabaseHelper also reaches ensureTable directly for its one table.
 */
package com.uc.framework.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.uc.base.system.context.AppContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * One SQLite database file holding the tables of the entities it was given. The file is opened
 * on first use; each table is made if missing, and columns an entity has gained are added.
 */
public class DatabaseManager {
    private final ArrayList<DbEntity> tables = new ArrayList<DbEntity>();
    private String name;
    private int version;
    private SQLiteOpenHelper openHelper;

    public DatabaseManager() {
    }

    public final void init(List entities, String name, int version) {
        // init replaces the list and drops entries that are not DbEntity instances. Calling it
        // after the first getDatabase changes the list but not the file already opened.
        this.tables.clear();
        if (entities != null) {
            for (Object entity : entities) {
                if (entity instanceof DbEntity) {
                    this.tables.add((DbEntity) entity);
                }
            }
        }
        this.name = name;
        this.version = version;
    }

    /**
     * Synchronized so only one helper is ever made. The context comes from AppContext, and a
     * missing context throws rather than returning null.
     */
    public final synchronized SQLiteDatabase getDatabase() {
        if (this.openHelper == null) {
            Context context = AppContext.getApplicationContext();
            if (context == null) {
                throw new IllegalStateException("No context to open database " + this.name);
            }
            // SQLiteOpenHelper rejects versions below 1, so a version of 0 or less is opened as 1.
            this.openHelper = new SQLiteOpenHelper(context, this.name + ".db", null, Math.max(1, this.version)) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    ensureTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    ensureTables(db);
                }

                @Override
                public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    ensureTables(db);
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    ensureTables(db);
                }
            };
        }
        return this.openHelper.getWritableDatabase();
    }

    final void ensureTables(SQLiteDatabase db) {
        for (DbEntity table : this.tables) {
            ensureTable(db, table);
        }
    }

    static void ensureTable(SQLiteDatabase db, DbEntity table) {
        DbColumn[] columns = table.getAllProperties();
        // Every table gets an _id autoincrement key ahead of the mapped columns; IF NOT EXISTS
        // makes this a no-op for a table already there.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.getTableName()).append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (DbColumn column : columns) {
            sql.append(", ").append(column.columnName).append(' ').append(column.sqlType());
        }
        sql.append(')');
        db.execSQL(sql.toString());
        HashSet<String> present = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table.getTableName() + ")", null);
        try {
            while (cursor.moveToNext()) {
                present.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        // Columns already present are left alone, and columns no longer mapped are never dropped.
        // For example, a stored table with _id and title, now mapped as title and a Long time,
        // gets ADD COLUMN time INTEGER.
        for (DbColumn column : columns) {
            if (!present.contains(column.columnName)) {
                db.execSQL("ALTER TABLE " + table.getTableName() + " ADD COLUMN " + column.columnName + ' ' + column.sqlType());
            }
        }
    }
}
