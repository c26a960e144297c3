/*
 * Opens one SQLite file lazily and keeps the handle in mDatabase. On each open it runs the
 * subclass's onCreate or onUpgrade once, if the file's stored schema version differs from VERSION.
 * getReadableDatabase returns the same writable handle. close drops the handle, so the next get
 * reopens the file. All three methods synchronize on the object.
 */
package com.uc.infoflow.business.novel.catalog.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Opens one database file by path. Unlike SQLiteOpenHelper, mName may be a full path that a
 * subclass changes before the first open (a plain name is put in the app's database folder).
 */
public abstract class BaseOpenHelper {
    private static final int VERSION = 1;
    protected final Context mContext;
    protected String mName;
    private SQLiteDatabase mDatabase;

    public BaseOpenHelper(Context context, String name) {
        this.mContext = context;
        this.mName = name;
    }

    public abstract void onCreate(SQLiteDatabase database);

    public abstract void onUpgrade(int oldVersion, int newVersion);

    public synchronized SQLiteDatabase getWritableDatabase() {
        if (this.mDatabase != null && this.mDatabase.isOpen()) {
            return this.mDatabase;
        }
        // A name starting with '/' is used as a path unchanged; a plain name such as "books.db"
        // resolves inside the app's database folder.
        File file = this.mName.startsWith("/") ? new File(this.mName) : this.mContext.getDatabasePath(this.mName);
        File parent = file.getParentFile();
        // Missing parent folders are created first, because SQLite cannot open a file in a folder
        // that does not exist.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        int version = db.getVersion();
        // A stored version of 0 means a fresh file and runs onCreate. Any other mismatch,
        // including a stored version above 1, runs onUpgrade(old, 1).
        if (version != VERSION) {
            // The create or upgrade work and the version bump commit together, so if either
            // throws, the stored version is unchanged and the next open tries again.
            db.beginTransaction();
            try {
                if (version == 0) {
                    onCreate(db);
                } else {
                    onUpgrade(version, VERSION);
                }
                db.setVersion(VERSION);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        this.mDatabase = db;
        return db;
    }

    public synchronized SQLiteDatabase getReadableDatabase() {
        return getWritableDatabase();
    }

    public synchronized void close() {
        if (this.mDatabase != null && this.mDatabase.isOpen()) {
            this.mDatabase.close();
        }
        this.mDatabase = null;
    }
}
