/*
 * Opens the one SQLite file that holds the catalog and update tables. The file lives either under
 * the available storage root or, once a locale failure has forced it, under the app data
 * directory. That choice is kept in the static storagePath, which all instances share, and is
 * remembered across runs by a KeyValueStore flag. Reads and writes both go through getDatabase,
 * which hands out one cached writable connection and reopens it if the file has vanished. A first
 * open happens only when storage is available and has at least 10 MB free.
 */
package com.uc.infoflow.business.novel.catalog.database;

import android.database.sqlite.SQLiteDatabase;

import com.uc.base.system.config.SystemConfig;
import com.uc.base.system.platform.AppContext;
import com.uc.infoflow.business.novel.util.NovelDebugLog;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.assistant.UCAssert;
import com.uc.util.base.system.StorageUtils;

import java.io.File;

public final class CatalogOpenHelper extends BaseOpenHelper {
	/**
	 * Computed once when the class loads; it is empty if the storage root cannot be read.
	 */
	private static final String defaultStoragePath = getDefaultStoragePath();
	private static final String novelsStoragePath;
	private static String storagePath;

	private SQLiteDatabase database;

	static {
		novelsStoragePath = SystemConfig.dataDir + "/novels/";
	}

	public CatalogOpenHelper() {
		super(AppContext.getContext(), "");
		this.database = null;
		// The flag is set once the database had to move to the fallback directory
		if (KeyValueStore.getBoolean("19DD5DD408E68DC3A8BBB6F0A6CBF7F2")) {
			storagePath = novelsStoragePath;
		} else {
			storagePath = defaultStoragePath;
		}
		// The superclass gets an empty name, and the full file path is assigned to mName here.
		mName = storagePath + getName();
		new StringBuilder("NovelCatalogOpenHelper ").append(storagePath);
	}

	private static String getName() {
		return AppContext.getPackageName() + "_catalog";
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
		CatalogDao.createCatalogTable(database);
		createUpdateTable(database);
	}

	@Override
	public final void onUpgrade(int oldVersion, int newVersion) {
	}

	/**
	 * tableName is pasted into the SQL unquoted, so it must be a plain identifier such as the C_
	 * plus MD5 name from CatalogUtils. Returns false for a null database or any failure.
	 */
	public static boolean createChapterTable(SQLiteDatabase database, String tableName) {

		if (database != null) {
			String createTableSql = "CREATE TABLE IF NOT EXISTS "
					+ tableName
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,chapterId TEXT,chapterName TEXT,index_end INTEGER,index_start INTEGER,is_new_chapter INTEGER,chapterOrdid INTEGER,wordCount INTEGER,offline_file_path TEXT,shortContUrlSuffix TEXT,content_key TEXT,chapterUpdateTime INTEGER,pay_info TEXT,content TEXT,contents TEXT)";
			String createIndexSql = "CREATE INDEX IF NOT EXISTS CATALOG_CKEY_INDEX_"
					+ tableName
					+ " ON " + tableName + " (content_key)";
			try {
				database.execSQL(createTableSql);
				database.execSQL(createIndexSql);
				return true;
			} catch (Exception e) {
				ExceptionHandler.processSilentException(e);
				UCAssert.fail();
			}
		}
		return false;

	}

	private static boolean createUpdateTable(SQLiteDatabase database) {
		if (database != null) {
			try {
				database
						.execSQL("CREATE TABLE IF NOT EXISTS CATALOG_UPDATE_TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT,cid TEXT,chapter_name TEXT,content_key TEXT,novel_author TEXT,novel_name TEXT,last_update_time INTEGER,temp1 TEXT,temp2 TEXT,temp3 TEXT)");
				// The unique index allows at most one update row per pair of novel name and
				// author.
				database
						.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS CATALOG_UPDATE_INDEX ON CATALOG_UPDATE_TABLE (novel_name, novel_author)");
				return true;
			} catch (Exception e) {
				ExceptionHandler.processSilentException(e);
				UCAssert.fail();
			}
		}
		return false;
	}

	@Override
	public final synchronized SQLiteDatabase getWritableDatabase() {
		return getDatabase();
	}

	@Override
	public final synchronized SQLiteDatabase getReadableDatabase() {
		return getDatabase();
	}

	private SQLiteDatabase getDatabase() {
		SQLiteDatabase db = null;
		try {
			if (this.database != null) {
				// If the file was removed under a live connection, that connection is closed and a
				// new one is opened at the same path.
				if (databaseExists()) {
					db = this.database;
				} else {
					closeDatabase();
					db = super.getWritableDatabase();
					this.database = db;
				}
			} else if (isStorageAvailable() && ensureStorageSpace()) {
				db = super.getWritableDatabase();
				this.database = db;
			}
		} catch (Exception e) {
			this.database = null;
			// Only this locale error triggers the retry in the data-directory location. Any other
			// error leaves the connection null.
			if (e.getMessage() != null
					&& e.getMessage().contains(
							"Failed to change locale for db")) {
				// Retry in the fallback novels directory and remember that choice
				try {
					mName = novelsStoragePath + getName();
					storagePath = novelsStoragePath;
					File file = new File(novelsStoragePath);
					if (file.exists()) {
						// A plain file sitting at the directory path is deleted so that mkdirs can
						// create the directory.
						if (file.isFile()) {
							file.delete();
							file.mkdirs();
						}
					} else {
						file.mkdirs();
					}
					KeyValueStore.setBoolean(
							"19DD5DD408E68DC3A8BBB6F0A6CBF7F2", true);
					db = super.getWritableDatabase();
					this.database = db;
				} catch (Exception ignored) {
				}
			}
			NovelDebugLog.sdLogD("novel_catalog", "getDatabase exception : "
					+ e.toString());
			NovelDebugLog.commit();
			ExceptionHandler.processSilentException(e);
			UCAssert.fail();
		}
		// This returns the field rather than db, so after a failure with no successful retry the
		// caller receives null.
		return this.database;
	}

	private synchronized void closeDatabase() {
		try {
			close();
			this.database = null;
		} catch (Exception e) {
			ExceptionHandler.processSilentException(e);
			UCAssert.fail();
		}
	}

	public static boolean databaseExists() {
		// Checks the path chosen last, by a constructor call or the fallback, which is shared by
		// all instances.
		return new File(storagePath + getName()).exists();
	}

	public static boolean isStorageAvailable() {
		// Checks the default storage path even when the fallback directory is in use.
		if (StorageUtils.checkPathAvailable(getDefaultStoragePath())) {
			return true;
		}
		NovelDebugLog.sdLogD("novel_catalog", "checkPathValid invalid");
		NovelDebugLog.commit();
		return false;
	}

	private static String getDefaultStoragePath() {
		try {
			return StorageUtils.getAvailableStorage() + "/UCNewsApp/novels/";
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean ensureStorageSpace() {
		File file = new File(StorageUtils.getAvailableStorage() + "/UCNewsApp");
		if (file.exists()) {
			if (file.isFile() || file.isHidden()) {
				file.delete();
			}
		}
		file = new File(storagePath);
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
				file.mkdirs();
			}
		} else {
			file.mkdirs();
		}
		StorageUtils.DiskInfo diskInfo = StorageUtils
				.getDiskInfo(StorageUtils
						.getAvailableStorage());
		if (diskInfo == null) {
			NovelDebugLog.sdLogD("novel_catalog", "checkSDCardSpace error");
			NovelDebugLog.commit();
		} else if (diskInfo.mAvailableSize < 10485760) {
			NovelDebugLog.sdLogD("novel_catalog", "checkSDCardSpace full : "
					+ diskInfo.mAvailableSize);
			NovelDebugLog.commit();
		} else {
			return true;
		}
		return false;
	}
}
