/*
 * Keeps one CATALOG_TABLE row per book, keyed by book_id, through the shared CatalogStore.dbHelper
 * connection. Each book also owns a chapter table named by CatalogUtils.tableNameFor and recorded
 * in catalog_table_name. insertCatalog creates that table together with the row, and deleteCatalog
 * drops it together with the row, each inside one transaction. The pay mode and whole-update
 * values are packed into the single book_info_ext column. Database failures are reported and
 * turned into false or null results instead of being thrown.
 */
package com.uc.infoflow.business.novel.catalog.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.uc.infoflow.business.novel.catalog.CatalogInfo;
import com.uc.infoflow.business.novel.util.NovelDebugLog;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.assistant.UCAssert;
import com.uc.util.base.string.StringUtils;

public final class CatalogDao {
	/**
	 * Called from CatalogOpenHelper.onCreate. IF NOT EXISTS makes repeated calls harmless; a null
	 * database or a failed statement yields false.
	 */
	public static boolean createCatalogTable(SQLiteDatabase database) {
		if (database != null) {

			try {
				database
						.execSQL("CREATE TABLE IF NOT EXISTS CATALOG_TABLE (book_id TEXT PRIMARY KEY,novel_name TEXT,novel_author TEXT,catalog_table_name TEXT,expire_time INTEGER,update_time INTEGER,book_info_ext TEXT,oss_domain TEXT,freeContUrlPrefix TEXT,chargeContUrlPrefix TEXT,shortContUrlPrefix TEXT,temp1 TEXT,temp2 TEXT,temp3 TEXT)");
				return true;
			} catch (Exception e) {
				ExceptionHandler.processSilentException(e);
				UCAssert.fail();
			}
		}
		return false;
	}

	/**
	 * A null novelId is matched as the empty string through getValue. The result is false when the
	 * database is unavailable, no row matches or the query throws.
	 */
	public static boolean hasBook(String novelId) {
		SQLiteDatabase readableDatabase = CatalogStore.dbHelper
				.getReadableDatabase();
		if (readableDatabase != null) {
			String[] columns = new String[] { "book_id" };
			String selection = "book_id = ?";
			Cursor cursor = null;
			try {
				cursor = readableDatabase.query("CATALOG_TABLE", columns, selection,
						new String[] { CatalogUtils.getValue(novelId) }, null, null, null);
				if (cursor == null) {
					return false;
				}
				// book_id is the primary key, so a match means exactly one row.
				if (cursor.getCount() > 0) {
					return true;
				}
				return false;
			} catch (Exception e) {
				ExceptionHandler.processFatalException(e);
				UCAssert.fail(e.toString());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return false;
	}

	/**
	 * Succeeds only when the row insert and the chapter-table creation commit together in one
	 * transaction.
	 */
	public static boolean insertCatalog(CatalogInfo catalogInfo) {
		boolean success = false;
		SQLiteDatabase writableDatabase = CatalogStore.dbHelper
				.getWritableDatabase();
		if (writableDatabase != null && catalogInfo != null) {
			// For wholeUpdate 1 and payMode 2 this stores "33", which is (2 << 4) + 1.
			String bookInfoExt = CatalogUtils.buildBookInfoExt(
					catalogInfo.wholeUpdate, catalogInfo.payMode);
			// Derived from the MD5 of bookId, so the same book always maps to the same chapter
			// table name.
			String tableName = CatalogUtils
					.tableNameFor(catalogInfo.bookId);
			ContentValues contentValues = new ContentValues();
			contentValues.put("book_id",
					CatalogUtils.getValue(catalogInfo.bookId));
			contentValues.put("expire_time",
					Long.valueOf(catalogInfo.expireTime));
			contentValues.put("novel_author",
					CatalogUtils.getValue(catalogInfo.novelAuthor));
			contentValues.put("novel_name",
					CatalogUtils.getValue(catalogInfo.novelName));
			contentValues.put("update_time",
					Long.valueOf(catalogInfo.updateTime));
			contentValues.put("catalog_table_name",
					CatalogUtils.getValue(tableName));
			contentValues.put("book_info_ext", bookInfoExt);
			contentValues.put("oss_domain",
					CatalogUtils.getValue(catalogInfo.ossDomain));
			contentValues.put(
					"freeContUrlPrefix",
					CatalogUtils.getValue(catalogInfo.freeContentUrlPrefix));
			contentValues.put(
					"chargeContUrlPrefix",
					CatalogUtils.getValue(catalogInfo.chargeContentUrlPrefix));
			contentValues.put(
					"shortContUrlPrefix",
					CatalogUtils.getValue(catalogInfo.shortContentUrlPrefix));
			try {
				writableDatabase.beginTransaction();
				writableDatabase.insert("CATALOG_TABLE", null, contentValues);
				// createChapterTable catches its own errors and returns false. In that case the
				// transaction is never marked successful, so the inserted row is rolled back as
				// well.
				if (CatalogOpenHelper.createChapterTable(writableDatabase,
						tableName)) {
					writableDatabase.setTransactionSuccessful();
					success = true;
				}
			} catch (Exception e) {
				ExceptionHandler.processFatalException(e);
				UCAssert.fail(e.toString());
			} finally {
				// endTransaction commits only if setTransactionSuccessful ran; otherwise it rolls
				// back. Its own failure is caught so it cannot escape.
				try {
					writableDatabase.endTransaction();
				} catch (Exception e) {
					ExceptionHandler.processFatalException(e);
				}
			}
		}
		return success;
	}

	/**
	 * Looks up the chapter table name first. A book with no row, or with an empty stored name,
	 * returns false without writing anything.
	 */
	public static boolean deleteCatalog(String bookId) {
		boolean success = false;
		String catalogTableName = getCatalogTableName(bookId);
		if (!StringUtils.isEmpty(catalogTableName)) {
			SQLiteDatabase writableDatabase = CatalogStore.dbHelper
					.getWritableDatabase();
			if (writableDatabase != null) {
				try {
					writableDatabase.beginTransaction();
					// The row, the chapter table and its content_key index are removed in one
					// transaction, so a throw in any step undoes all three.
					writableDatabase.delete("CATALOG_TABLE", "book_id = ?",
							new String[] { String.valueOf(bookId) });
					writableDatabase.execSQL("DROP TABLE IF EXISTS "
							+ catalogTableName);
					writableDatabase.execSQL("DROP INDEX IF EXISTS CATALOG_CKEY_INDEX_"
							+ catalogTableName);
					writableDatabase.setTransactionSuccessful();
					success = true;
				} catch (Exception e) {
					ExceptionHandler.processFatalException(e);
					UCAssert.fail(e.toString());
				} finally {
					try {
						writableDatabase.endTransaction();
					} catch (Exception e) {
						ExceptionHandler.processFatalException(e);
					}
				}
			}
		}
		return success;
	}

	/**
	 * Returns null when the database is unavailable, no row matches or the query throws. Each of
	 * these cases writes a novel_catalog debug log entry.
	 */
	public static String getCatalogTableName(String bookId) {
		String tableName = null;
		SQLiteDatabase readableDatabase = CatalogStore.dbHelper
				.getReadableDatabase();
		if (readableDatabase == null) {
			NovelDebugLog.sdLogD("novel_catalog",
					"getCatalogItemTableName db is null");
			NovelDebugLog.commit();
		} else {
			String[] columns = new String[] { "catalog_table_name" };
			String selection = "book_id = ?";
			Cursor cursor = null;
			try {
				cursor = readableDatabase.query("CATALOG_TABLE", columns, selection,
						new String[] { CatalogUtils.getValue(bookId) }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					tableName = cursor.getString(cursor
							.getColumnIndexOrThrow("catalog_table_name"));
					// The finally block still closes the cursor, and returning here skips the
					// no-data log below.
					return tableName;
				}
			} catch (Exception e) {
				ExceptionHandler.processFatalException(e);
				UCAssert.fail(e.toString());
				NovelDebugLog.sdLogD("novel_catalog",
						"getCatalogItemTableName exception id : " + bookId
								+ " exception : " + e.toString());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			NovelDebugLog.sdLogD("novel_catalog",
					"getCatalogItemTableName nodata id : " + bookId);
			NovelDebugLog.commit();
		}
		return tableName;
	}

	/**
	 * Overwrites every stored column except catalog_table_name for the row with this book_id.
	 * execSQL reports no affected-row count, so true means only that the statement ran.
	 */
	public static boolean updateCatalog(CatalogInfo catalogInfo) {
		SQLiteDatabase writableDatabase = CatalogStore.dbHelper
				.getWritableDatabase();
		if (writableDatabase != null) {
			String bookInfoExt = CatalogUtils.buildBookInfoExt(
					catalogInfo.wholeUpdate, catalogInfo.payMode);
			try {
				writableDatabase
						.execSQL("update CATALOG_TABLE set expire_time = ?, "
								+ "novel_author = ?, "
								+ "novel_name = ?, "
								+ "book_info_ext = ?, "
								+ "update_time = ?, "
								+ "freeContUrlPrefix = ?, "
								+ "chargeContUrlPrefix = ?, "
								+ "shortContUrlPrefix = ?, "
								+ "oss_domain = ? where book_id = ?",
								new Object[] {
										catalogInfo.expireTime,
										CatalogUtils.getValue(catalogInfo.novelAuthor),
										CatalogUtils.getValue(catalogInfo.novelName),
										bookInfoExt,
										catalogInfo.updateTime,
										CatalogUtils.getValue(catalogInfo.freeContentUrlPrefix),
										CatalogUtils
												.getValue(catalogInfo.chargeContentUrlPrefix),
										CatalogUtils
												.getValue(catalogInfo.shortContentUrlPrefix),
										CatalogUtils.getValue(catalogInfo.ossDomain),
										CatalogUtils.getValue(catalogInfo.bookId) });
				return true;
			} catch (Exception e) {
				ExceptionHandler.processFatalException(e);
				UCAssert.fail(e.toString());
			}
		}
		return false;
	}

	/**
	 * Returns null when the database is unavailable, no row matches or the query fails.
	 */
	public static String getOssDomain(String bookId) {
		String ossDomain = null;
		SQLiteDatabase readableDatabase = CatalogStore.dbHelper
				.getReadableDatabase();
		if (readableDatabase != null) {
			String[] columns = new String[] { "oss_domain" };
			String selection = "book_id = ?";
			Cursor cursor = null;
			try {
				cursor = readableDatabase.query("CATALOG_TABLE", columns, selection,
						new String[] { CatalogUtils.getValue(bookId) }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					ossDomain = cursor.getString(cursor
							.getColumnIndexOrThrow("oss_domain"));
				}
			} catch (Exception e) {
				ExceptionHandler.processFatalException(e);
				UCAssert.fail(e.toString());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return ossDomain;
	}

	/**
	 * The selection is a raw WHERE clause with no bound arguments, so callers must escape any
	 * values themselves, as queryCatalogByBookId does. Only the first matching row is read.
	 * oss_domain is not among the columns read, so the result keeps an empty ossDomain;
	 * getOssDomain reads it separately.
	 */
	public static CatalogInfo queryCatalog(String selection) {
		CatalogInfo catalogInfo = null;
		SQLiteDatabase readableDatabase = CatalogStore.dbHelper
				.getReadableDatabase();
		if (readableDatabase != null) {
			String[] columns = new String[] { "novel_author", "book_id",
					"novel_name", "update_time", "expire_time",
					"book_info_ext", "freeContUrlPrefix",
					"chargeContUrlPrefix", "shortContUrlPrefix" };
			Cursor cursor = null;
			try {
				cursor = readableDatabase.query("CATALOG_TABLE", columns, selection,
						null, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					catalogInfo = new CatalogInfo();
					catalogInfo.novelAuthor = cursor.getString(cursor
							.getColumnIndexOrThrow("novel_author"));
					catalogInfo.bookId = cursor.getString(cursor
							.getColumnIndexOrThrow("book_id"));
					catalogInfo.novelName = cursor.getString(cursor
							.getColumnIndexOrThrow("novel_name"));
					catalogInfo.updateTime = cursor.getLong(cursor
							.getColumnIndexOrThrow("update_time"));
					catalogInfo.expireTime = cursor.getLong(cursor
							.getColumnIndexOrThrow("expire_time"));
					catalogInfo.freeContentUrlPrefix = cursor
							.getString(cursor
									.getColumnIndexOrThrow("freeContUrlPrefix"));
					catalogInfo.chargeContentUrlPrefix = cursor
							.getString(cursor
									.getColumnIndexOrThrow("chargeContUrlPrefix"));
					catalogInfo.shortContentUrlPrefix = cursor
							.getString(cursor
									.getColumnIndexOrThrow("shortContUrlPrefix"));
					String bookInfoExt = cursor.getString(cursor
							.getColumnIndexOrThrow("book_info_ext"));
					// An empty book_info_ext leaves wholeUpdate and payMode at 0. For a stored
					// "33", wholeUpdate becomes 1 and payMode becomes 2.
					if (!StringUtils.isEmpty(bookInfoExt)) {
						try {
							catalogInfo.wholeUpdate = CatalogUtils
									.parseBookInfoField(bookInfoExt, "whole_update");
							catalogInfo.payMode = CatalogUtils
									.parseBookInfoField(bookInfoExt, "pay_mode");
						} catch (NumberFormatException e) {
							ExceptionHandler.processFatalException(e);
							UCAssert.fail(e.toString());
						}
					}
				}
			} catch (Exception e) {
				// Any failure after the object was created discards it, so callers get null rather
				// than a half-filled record.
				catalogInfo = null;
				ExceptionHandler.processFatalException(e);
				UCAssert.fail(e.toString());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return catalogInfo;
	}

	public static CatalogInfo queryCatalogByBookId(String bookId) {
		// sqlEscapeString quotes the id, so a'b becomes 'a''b'. A null bookId becomes the text
		// 'null'.
		return queryCatalog("book_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(bookId)));
	}
}
