/*
 * Keeps each book's chapter catalog in its own SQLite table, plus shared records in
 * CatalogUpdateRecord form in CATALOG_UPDATE_TABLE, and reads them back as CatalogChapter objects.
 * Catalog table names come from CatalogDao.getCatalogTableName, except that mergeCatalog's create
 * step and queryChaptersForView use CatalogUtils.tableNameFor. The multi-row writers run inside
 * one transaction and call endTransaction in a finally block, so their rows are committed only
 * when setTransactionSuccessful is reached. Full-row reads go through buildChapter, which also
 * copies URL prefixes from the book's CatalogInfo. Caught exceptions are passed to
 * ExceptionHandler and UCAssert and then turned into false, -1, null or an error CatalogResponse
 * instead of being thrown.
 */
package com.uc.infoflow.business.novel.catalog.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.catalog.CatalogInfo;
import com.uc.infoflow.business.novel.catalog.CatalogResponse;
import com.uc.infoflow.business.novel.model.bean.CatalogUpdateRecord;
import com.uc.infoflow.business.novel.util.NovelDebugLog;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.assistant.UCAssert;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Instance methods keep no fields of their own. Every call, static or not, works only through the
 * shared dbHelper and the table-name lookups.
 */
public final class CatalogStore
{
    /**
     * One helper is shared by every method. Each call asks it for a readable or writable database
     * and treats a null result as unusable storage, returning false, -1, null or an error
     * response.
     */
    static final CatalogOpenHelper dbHelper = new CatalogOpenHelper();
    
    /**
     * Appends every chapter in catalogChapters to the book's table inside one transaction and
     * returns true once the transaction is marked successful. Rows already in the table are kept
     * and new rows are inserted rather than matched, so the same list saved twice is inserted
     * twice.
     */
    public final boolean saveCatalog(String bookId, List catalogChapters)
    {
        boolean returnValue = false;
        // An empty name from CatalogDao means the book cannot be mapped to a table, and the method
        // returns false without opening the database.
        String tableName = CatalogDao.getCatalogTableName(bookId);
        if(!StringUtils.isEmpty(tableName))
        {
	        SQLiteDatabase db = dbHelper.getWritableDatabase();
	        if(db != null)
	        {
	        	// A missing table is treated as an unexpected state. The assertion reports it,
	        	// then the table is created here so the insert still has a target; if creation
	        	// fails the method returns false.
	        	if(!tableExists(tableName))
	        	{
	        		//没有数据出现异常了,不应该走到这里
	        		UCAssert.fail("有数据出现异常了，不应该走到这里");
	        		if(!CatalogOpenHelper.createChapterTable(db, tableName))
	        		{
	        			return returnValue;
	        		}
	        	}
	        	try
	            {
		        	// The whole batch shares one transaction, so endTransaction in the finally
		        	// block commits every row only if setTransactionSuccessful was reached. An
		        	// exception thrown from insertChapters rolls back all rows added by this call.
		        	db.beginTransaction();
		        	insertChapters(catalogChapters, tableName, db);
		        	db.setTransactionSuccessful();
		        	returnValue = true;
	            }
	            catch(Exception e)
	            {
	                ExceptionHandler.processFatalException(e);
	                UCAssert.fail(e.toString());
	            }
	            finally
	            {
	                // endTransaction has its own try so that a failure while committing or rolling
	                // back is reported without escaping. returnValue can still be true in that
	                // case, because it was set before the commit.
	                try
	                {
	                    db.endTransaction(); 
	                }
	                catch(Exception e)
	                {
	                    ExceptionHandler.processFatalException(e);
	                }
	            }
	        }
        }
        return returnValue;
    }
    /**
     * 直接插入目录
     */
    private static void insertChapters(List items, String tableName, SQLiteDatabase db)
    {
        // One ContentValues is reused for every chapter, and clear() at the top of each pass keeps
        // a value from the previous chapter from leaking into the next. Null strings go through
        // getValue and are stored as empty text. Later queries such as countUncachedChapters rely
        // on this when they test offline_file_path = ''.
        ContentValues contentvalues = new ContentValues();
        for(Iterator it = items.iterator(); it.hasNext();)
        {
            CatalogChapter item = (CatalogChapter)it.next();
            contentvalues.clear();
            contentvalues.put("chapterId", getValue(item.chapterId));
            contentvalues.put("chapterName", getValue(item.chapterName));
            contentvalues.put("index_end", Integer.valueOf(item.indexEnd));
            contentvalues.put("index_start", Integer.valueOf(item.indexStart));
            // The boolean isNew is stored as 1 or 0. buildChapter and queryChaptersForView read it
            // back by comparing it with 1.
            contentvalues.put("is_new_chapter", Integer.valueOf(item.isNew ? 1 : 0));
            contentvalues.put("chapterOrdid", Integer.valueOf(item.chapterOrder));
            contentvalues.put("offline_file_path", getValue(item.offlineFilePath));
            contentvalues.put("shortContUrlSuffix", getValue(item.shortContentUrlSuffix));
            contentvalues.put("content_key", getValue(item.chapterKey));
            contentvalues.put("chapterUpdateTime", Long.valueOf(item.chapterUpdateTime));
            contentvalues.put("wordCount", Integer.valueOf(item.wordCount));
            // The chapter's extra fields are packed into one string by encodeExtra and stored in
            // pay_info. decodeExtra unpacks that string when rows are read back.
            contentvalues.put("pay_info", getValue(item.encodeExtra()));
            // SQLiteDatabase.insert reports a failed row by returning -1 instead of throwing. A
            // rejected row is therefore skipped, and the loop goes on with the next chapter.
            db.insert(tableName, null, contentvalues);
        }
    }
    
    
    /**
     * 检测表是否存在
     */
    private static boolean tableExists(String tableName)
    {
    	// Returns true only when sqlite_master lists a table with exactly this name. A null
    	// database, an empty result or any exception gives false, so callers treat a failed check
    	// the same as a missing table.
    	boolean isExist = false;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db != null)
        {
        	Cursor cursor = null;
        	try
        	{
                String sql = "select count(*) as c from " + "Sqlite_master where type ='table' and name = ?";
                // Here the table name is compared as a value, so it is bound as a parameter rather
                // than concatenated into the query text.
                cursor = db.rawQuery(sql, new String[]{getValue(tableName)});
                if(cursor != null && cursor.moveToFirst())
                {
                    // count(*) always produces one row, so moveToFirst succeeds whenever the query
                    // runs. The count is 1 for an existing table and 0 otherwise.
                    int count = cursor.getInt(0);
                    if(count > 0)
                    {
                        isExist = true;
                    }
                }
            }
            catch(Exception e)
            {
                ExceptionHandler.processFatalException(e);
                UCAssert.fail(e.toString());
                return isExist;
            }
        	finally
        	{
	            if(cursor != null) 
	            {
	                cursor.close();
	            }
        	}
        }
        return isExist;
    }
    
    /**
     * Rewrites the position fields and offline path of chapters already in the table, matching
     * rows by content_key. Nothing is inserted, so a chapter whose key is not in the table changes
     * nothing. The method returns true when the transaction is marked successful, even if no row
     * matched.
     */
    public final boolean updateChapterIndexes(String bookId, List updateCatalogChapters)
    {
        boolean returnValue = false;
        String tableName = CatalogDao.getCatalogTableName(bookId);
        if(StringUtils.isEmpty(tableName))
        {
        	return returnValue;
        }
        
    	// Unlike saveCatalog, this method does not create a missing table. There are no rows to
    	// update, so it reports the assertion and returns false.
    	if(!tableExists(tableName))
    	{
    		//没有数据出现异常了,不应该走到这里
    		UCAssert.fail("有数据出现异常了，不应该走到这里");
    		return returnValue;
    	}
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db != null)
        {
        	try
        	{
        		db.beginTransaction();
        		// A table name cannot be a bound parameter, so it is concatenated into the SQL.
        		// Only the column values use placeholders.
        		String sql = "update " + tableName + " set index_end = ?, " + "index_start = ?, " + "offline_file_path = ? " + "where content_key = ?";
        		// The statement is compiled once and reused for every chapter, and all four
        		// placeholders are rebound on each pass, so no value carries over. Example: a
        		// chapter with indexStart 100, indexEnd 250 and key k1 sets those two columns and
        		// the path on every row whose content_key is k1.
        		SQLiteStatement updateStatemet = db.compileStatement(sql);
        		for(Iterator it = updateCatalogChapters.iterator(); it.hasNext();)
        		{
        			CatalogChapter chapter = (CatalogChapter)it.next();
        			// A chapter with an empty key has nothing to match by, so it is skipped rather
        			// than bound.
        			if(StringUtils.isEmpty(chapter.chapterKey))
        			{
        				continue;
        			}
        			updateStatemet.bindLong(1, chapter.indexEnd);
        			updateStatemet.bindLong(2, chapter.indexStart);
        			updateStatemet.bindString(3, getValue(chapter.offlineFilePath));
        			updateStatemet.bindString(4, getValue(chapter.chapterKey));
        			updateStatemet.execute();
        		}
        		db.setTransactionSuccessful();
        		returnValue = true;
        	}
            catch(Exception e)
            {
                ExceptionHandler.processFatalException(e);
                UCAssert.fail(e.toString());
            }
            finally
            {
                try
                {
                    db.endTransaction();
                }
                catch(Exception e)
                {
                    ExceptionHandler.processFatalException(e);
                }
            }
        }
        return returnValue;
    }
    /**
     * 存储单个章节信息
     */
    public final boolean updateChapter(String bookId, CatalogChapter chapter)
    {
        // Updates one chapter's positions, extra data and offline path by content_key in a single
        // statement, outside any transaction. Unlike updateChapterIndexes, it also rewrites
        // pay_info from encodeExtra. An empty key or table name returns false before the database
        // is touched. True means the statement ran, not that a row matched.
        boolean returnValue = false;
        String tableName = CatalogDao.getCatalogTableName(bookId);
        if(StringUtils.isEmpty(tableName) || StringUtils.isEmpty(chapter.chapterKey))
        {
        	return returnValue;
        }

        if(!tableExists(tableName))
        {
    		//没有数据出现异常了,不应该走到这里
    		UCAssert.fail("有数据出现异常了，不应该走到这里");
    		return returnValue;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db != null)
        {
        	try
        	{
        		String amendSql = "update " + tableName + 
	            " set index_end = ?, " + 
	            "index_start = ?, " + 
		        "pay_info = ?," +
	            "offline_file_path = ? " +
	            "where content_key = ?";
	        	db.execSQL(amendSql, new Object[]{
	        			Integer.valueOf(chapter.indexEnd),
	        			Integer.valueOf(chapter.indexStart),
	        			getValue(chapter.encodeExtra()),
	        			getValue(chapter.offlineFilePath),
	        			getValue(chapter.chapterKey)
	        	});
	        	returnValue = true;
            }
            catch(Exception e)
            {
                ExceptionHandler.processFatalException(e);
                UCAssert.fail(e.toString());
            }
        }
        return returnValue;
    }
    /**
     * 清除新增章节标志
     */
    public final boolean clearNewChapterFlags(String bookId)
    {
        // Clears the new-chapter mark on every flagged row of the book's table in one statement,
        // so afterwards no chapter reads back with isNew set. Returns true once the statement ran,
        // including when no row was flagged.
        boolean returnValue = false;
        String tableName = CatalogDao.getCatalogTableName(bookId);
        if(!StringUtils.isEmpty(tableName))
        {
        	if(!tableExists(tableName))
        	{
				//没有数据出现异常了,不应该走到这里
   	    		UCAssert.fail("有数据出现异常了，不应该走到这里");
	    		return returnValue;
        	}
        	SQLiteDatabase db = dbHelper.getWritableDatabase();
	        if(db != null)
	        {
	        	try
	        	{
	            	String sql = "update " + tableName + " set is_new_chapter = 0 where is_new_chapter = 1";
	            	db.execSQL(sql);
	            	returnValue = true;
	            }
	            catch(Exception e)
	            {
	                ExceptionHandler.processFatalException(e);
	                UCAssert.fail(e.toString());
	            }
	        }
        }
        return returnValue;
    }
    
    
    
    /**
     * Overwrites existing rows in place from the given chapters inside one transaction. It never
     * inserts, so items without a matching row change nothing. bCleanKey chooses the match: true
     * matches by content_key, while false matches by chapterOrdid and also rewrites content_key
     * from the item. Example: with bCleanKey false, an item with chapterOrder 12 rewrites every
     * column of the row whose chapterOrdid is 12.
     */
    public final CatalogResponse replaceCatalog(String bookId, List list, boolean bCleanKey)
    {
        String tableName = CatalogDao.getCatalogTableName(bookId);
        if(StringUtils.isEmpty(tableName))
        {
        	return CatalogResponse.error("bookId = " + bookId + ",tableName empty");
        }
        if(!tableExists(tableName))
        {
    		//没有数据出现异常了,不应该走到这里
    		UCAssert.fail("有数据出现异常了，不应该走到这里");
    		return CatalogResponse.error("table not exist");
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db == null)
        {
            return CatalogResponse.error("db == null");
        }
        
        try
        {
        	db.beginTransaction();
        	
        	String sql = "update " + tableName + " set " + 
        	"chapterId = ?, " + 
        	"chapterName = ?, "+ 
        	"content_key = ?, " + 
        	"index_end = ?, " + 
        	"index_start = ?, " + 
        	"is_new_chapter = ?, " + 
        	"chapterOrdid = ?, " +
        	"offline_file_path = ?, " + 
        	"shortContUrlSuffix =?, " +
        	"wordCount =?, " +
        	"chapterUpdateTime = ?, " + 
        	"pay_info = ?";
        	// The WHERE clause comes after the SET list, so placeholder 13 always holds the match
        	// value. It is bound below using the same bCleanKey choice.
        	if(bCleanKey)
        	{
        		
        		sql += "where content_key = ? ";
        	}
        	else
        	{
        		sql += "where chapterOrdid = ? ";
        	}
        	SQLiteStatement replaceStatemet  = db.compileStatement(sql);
        	for(Iterator it = list.iterator(); it.hasNext();)
        	{
        		CatalogChapter item = (CatalogChapter)it.next();
        		// Null items are skipped in both modes. When matching by key, an empty key would
        		// target rows whose content_key is empty, so such items are also left out;
        		// matching by order has no such check.
        		if(item == null || (bCleanKey && TextUtils.isEmpty(item.chapterKey)))
        		{
        			continue;
        		}
    			replaceStatemet.bindString(1, getValue(item.chapterId));
	        	replaceStatemet.bindString(2, getValue(item.chapterName));
	        	replaceStatemet.bindString(3, getValue(item.chapterKey));
	        	replaceStatemet.bindLong(4, item.indexEnd);
	        	replaceStatemet.bindLong(5, item.indexStart);
	        	replaceStatemet.bindLong(6, item.isNew ? 1 : 0);
	        	replaceStatemet.bindLong(7, item.chapterOrder);
	        	replaceStatemet.bindString(8, getValue(item.offlineFilePath));
	        	replaceStatemet.bindString(9, getValue(item.shortContentUrlSuffix));
	        	replaceStatemet.bindLong(10, item.wordCount);
	        	replaceStatemet.bindLong(11, item.chapterUpdateTime);
	        	replaceStatemet.bindString(12, getValue(item.encodeExtra()));
	        	if(bCleanKey)
	        	{
		        	replaceStatemet.bindString(13, getValue(item.chapterKey));
	        	}
	        	else
	        	{
		        	replaceStatemet.bindLong(13, item.chapterOrder);
	        	}
	        	replaceStatemet.execute();
        	}
        	db.setTransactionSuccessful();
        	// Returning inside the try still runs the finally block first, so endTransaction
        	// commits before the caller sees success.
        	return CatalogResponse.success(true);
        }
        catch(Exception e)
        {
            ExceptionHandler.processFatalException(e);
            UCAssert.fail(e.toString());
        }
        finally
        {
            try
            {
                db.endTransaction();
            }
            catch(Exception e)
            {
                ExceptionHandler.processFatalException(e);
            }
        }
        // This line is reached only through the catch block, after the transaction has been rolled
        // back.
        return CatalogResponse.error("end");
    }
    /**
     * Replaces the book's whole catalog in one transaction: the old table and its content-key
     * index are dropped, a new table is created and the list is inserted. No existence check is
     * made, since DROP ... IF EXISTS accepts a missing table. On success the table holds exactly
     * the given chapters.
     */
    public final boolean mergeCatalog(String bookId, List list)
    {
    	boolean returnValue = false;
        String tableName = CatalogDao.getCatalogTableName(bookId);
        if(StringUtils.isEmpty(tableName))
        {
        	return returnValue;
        }
        
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db != null)
        {
            try
            {
            	db.beginTransaction();
            	db.execSQL("DROP TABLE IF EXISTS " + tableName);
                db.execSQL("DROP INDEX IF EXISTS CATALOG_CKEY_INDEX_" + tableName);
                
                // The table created here takes its name from CatalogUtils, while the drops
                // above and the insert below use the name from CatalogDao. For the insert to land
                // in the new table, both must yield the same name for a bookId.
                String newtableName = CatalogUtils.tableNameFor(bookId);
                // Returning from inside the try skips setTransactionSuccessful. endTransaction in
                // the finally block then rolls back the drops, and the old table survives.
                if(!CatalogOpenHelper.createChapterTable(db, newtableName))
                {
                    return returnValue;
                }
                
                // insertChapters runs in the same transaction, so an exception thrown there also
                // restores the dropped table and index.
                insertChapters(list, tableName, db);
                db.setTransactionSuccessful();
            	returnValue = true;
            }
            catch(Exception e)
            {
                ExceptionHandler.processFatalException(e);
                UCAssert.fail(e.toString());
                // Besides the usual reporting, the failure is written to the novel_catalog debug
                // log and committed.
                NovelDebugLog.sdLogD("novel_catalog", "mergeCatalog exception : " + e.toString());
                NovelDebugLog.commit();
            }
            finally
            {
                try
                {
                    db.endTransaction();
                }
                catch(Exception e)
                {
                    ExceptionHandler.processFatalException(e);
                }
            }
        }
        return returnValue;
    }
    /**
     * 删除目录信息
     */
    public static boolean deleteChaptersAfter(String bookId, int startOrder)
    {
        // Removes chapters by order in one delete, without first checking that the table exists; a
        // missing table surfaces as an exception and false. startOrder is written into the clause
        // as a quoted literal, so how it compares with chapterOrdid depends on that column's
        // declared type. Returns true once the delete ran, whatever number of rows it removed.
        boolean returnValue = false;
        String tableName = CatalogDao.getCatalogTableName(bookId);
        if(!StringUtils.isEmpty(tableName))
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if(db != null)
            {
                try
                {
                    String whereClause = "chapterOrdid > '" + startOrder + "'";
                    db.delete(tableName, whereClause, null);
                    returnValue = true;
                }
                catch(Exception e)
                {
                    ExceptionHandler.processFatalException(e);
                    UCAssert.fail(e.toString());
                }
            }
        }
        return returnValue;
    }
    /**
     * 获取书籍信息
     */
    public static CatalogInfo getBookInfo(String bookId)
    {
        // sqlEscapeString quotes the id before it goes into the condition, so quotes inside it
        // cannot break the clause; for example, ab'c becomes 'ab''c'. A null id passes through
        // String.valueOf and is matched as the text null.
        return CatalogDao.queryCatalog("book_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(bookId)));
    }
    
    /**
     * Looks up the first chapter that matches a raw WHERE clause with no bound arguments. The
     * condition is used as given, so any values in it must already be quoted.
     */
    public final CatalogChapter queryChapter(String bookId, String condition)
    {
        return queryChapter(bookId, condition, null);
    }
    
    /**
     * Returns null when the table name is empty or queryChapterResult returns null. Any non-null
     * response from that lookup, including an error one, has its data cast to a chapter and
     * returned.
     */
    private CatalogChapter queryChapter(String bookId, String condition, String[] selectionArgs)
    {
        CatalogChapter catalogitem = null;
        String tableName = CatalogDao.getCatalogTableName(bookId);
        if(!StringUtils.isEmpty(tableName))
        {
            CatalogResponse result = queryChapterResult(condition, selectionArgs, bookId);
            if(result != null)
            {
               catalogitem = ((CatalogChapter)result.data);
            }
        }
        return catalogitem;
    }
    
    /**
     * Same lookup with no selection arguments, so the condition must carry its values inline.
     */
    private static CatalogResponse queryChapterResult(String condition, String bookId)
    {
        return queryChapterResult(condition, null, bookId);
    }
    
    /**
     * Queries the book's table and wraps the first matching row, built as a chapter, in a success
     * response. When no row matches it returns null rather than an error, so callers must handle
     * both a null and an error response. The book's CatalogInfo is fetched first because
     * buildChapter copies its URL prefixes into the chapter.
     */
    private static CatalogResponse queryChapterResult(String condition, String[] selectionArgs, String bookId)
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String tableName = CatalogDao.getCatalogTableName(bookId);
        // When the database or table name is missing, storage is checked first so the error names
        // the cause. The order is: unusable storage, then full storage, then the plain
        // null-database and empty-name cases.
        if(db == null || StringUtils.isEmpty(tableName))
        {
            if(!CatalogOpenHelper.isStorageAvailable())
            {
                return CatalogResponse.error("sdcard invalid");
            }
            
            if(!CatalogOpenHelper.ensureStorageSpace())
            {
                return CatalogResponse.error("sdcard full");
            }

            if(db == null)
            {
                return CatalogResponse.error("db == null");
            }
            
            if(StringUtils.isEmpty(tableName))
            {
                return CatalogResponse.error("table == null");
            }
        }

        CatalogInfo catalogInfo = CatalogDao.queryCatalogByBookId(bookId);
        Cursor cursor = null;
        try
        {
            // A null projection returns every column. buildChapter needs that, because it looks up
            // each column with getColumnIndexOrThrow.
            cursor = db.query(tableName, null, condition, selectionArgs, null, null, null);
            if(cursor != null && cursor.moveToFirst())
            {
                return CatalogResponse.success(buildChapter(cursor, catalogInfo));
            }
        }
        catch(Exception e)
        {
            ExceptionHandler.processFatalException(e);
            UCAssert.fail(e.toString());
            return CatalogResponse.error(e.toString());
        }
        finally
        {
            if(cursor != null) 
            {
                cursor.close();
            }
        }
        return null;
    }
    
    /**
     * 根据contentKey查找
     */
    public final CatalogChapter queryChapterByContentKey(String bookId, String contentKey)
    {
        // The key is bound as a parameter, so it needs no quoting. A null key becomes an empty
        // string and matches rows whose content_key is empty.
        contentKey = getValue(contentKey);
        return queryChapter(bookId, "content_key = ?", new String[]{contentKey});
    }
    /**
     * 根据order查找目录
     */
    public final CatalogChapter findChapterByOrder(String bookId, int order)
    {
        // The order is an int, so it goes into the clause without quoting; order 5 gives the
        // condition chapterOrdid = 5.
        return queryChapter(bookId, "chapterOrdid = " + order);
    }
    /**
     * 查找最后章节
     */
    public final CatalogChapter queryLastChapter(String bookId)
    {
        // Takes the row with the highest id, whatever its content_key holds.
        return queryLatestChapter(bookId, false, false);
    }
    /**
     * 查找最后章节或者末尾章节
     */
    public static CatalogChapter queryLatestChapter(String bookId, boolean bLastChapter, boolean order) 
    {
        // Returns the row with the highest id, built into a chapter. With bLastChapter true, only
        // rows whose content_key is non-empty and non-null are considered. The query fetches up to
        // two rows but uses only the first. Returns null when the table name or database is
        // missing, the table has no qualifying row, or the query fails.
        String tableName = CatalogDao.getCatalogTableName(bookId);
        if(StringUtils.isEmpty(tableName))
        	return null;
        
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        CatalogInfo catalogInfo = CatalogDao.queryCatalogByBookId(bookId);
        if(db == null) 
            return null;
        
        Cursor cursor = null;
        int limit = 2;
        
        String lastConditionQuerySql;
        if(bLastChapter) //order by desc | limit 2
        	lastConditionQuerySql = "select * from " + tableName + " where " + "content_key!=''" + " order by " + "id" + " desc" + " limit " + limit + " ";
        else //order by desc | limit 2
        	lastConditionQuerySql = "select * from " + tableName + " order by " + "id" + " desc" + " limit " + limit + " ";
        
        try
        {
        	cursor = db.rawQuery(lastConditionQuerySql, null);
            if(cursor != null && cursor.moveToFirst()) 
            	return buildChapter(cursor, catalogInfo);
        }
        catch(Exception e)
        {
            ExceptionHandler.processFatalException(e);
            UCAssert.fail(e.toString());
        }
        finally
        {
        	if(cursor != null)
        		cursor.close();
        }
        return null;
    }
    
    /**
     * 计算未下载的章节数
     */
    public static int countUncachedChapters(String bookId)
    {
        // Counts chapters that have a content key but no offline file, matching the empty strings
        // that getValue stores for null paths. Example: rows (path '', key k1), (path '/a', key
        // k2) and (path '', key '') count as 1. Returns -1 when the table name or database is
        // missing or the query fails, so callers can tell failure from a count of 0.
        String tableName = CatalogDao.getCatalogTableName(bookId);
        if(StringUtils.isEmpty(tableName))
        	return -1;

        int result = -1;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db == null) {
            return result;
        }

        Cursor cursor = null;
        try {
            String columns[] = {
                "offline_file_path", "content_key"
            };
            String whereClause = "offline_file_path = '' and content_key <> ''";
            cursor = db.query(tableName, columns, whereClause, null, null, null, null);
            // getCount gives the size of the result set; the two selected columns themselves are
            // never read.
            result = cursor.getCount();
        }
        catch(Exception e)
        {
            ExceptionHandler.processFatalException(e);
            UCAssert.fail(e.toString());
        }
        finally
        {
            if(cursor != null) 
                cursor.close();
        }
        return result;
    }
    /**
     * APP中阅读章节列表信息
     */
    public static CatalogResponse queryChaptersForView(String bookId)
    {
    	// The table name here comes from CatalogUtils, not CatalogDao, and is not checked for
    	// emptiness before the query.
    	CatalogResponse response;
        // Builds the light chapter list used for reading. Each row fills offline path, name,
        // isNew, order and the decoded extra data. A success response always carries a non-empty
        // list; an empty table yields code 17 instead.
        String tableName = CatalogUtils.tableNameFor(bookId);
        SQLiteDatabase sqlitedatabase = dbHelper.getReadableDatabase();
        
        // The error codes follow the same order of checks as queryChapterResult: 7 when storage is
        // unavailable, 8 when space cannot be ensured, otherwise 16.
        if(sqlitedatabase == null)
        {
            if(!CatalogOpenHelper.isStorageAvailable())
            {
                response = CatalogResponse.errorCode(7);
            } else
            if(!CatalogOpenHelper.ensureStorageSpace())
            {
                response = CatalogResponse.errorCode(8);
            } else
            {
                response = CatalogResponse.errorCode(16);
            }
        } else
        {
            Cursor cursor = null;
            try
            {
                System.currentTimeMillis();
                String columns[] = {
                		"offline_file_path", 
                		"chapterName", 
                		"is_new_chapter", 
                		"chapterOrdid", 
                		"pay_info"
                		};
                // No ORDER BY is given, so the list follows the order in which SQLite returns the
                // rows.
                cursor = sqlitedatabase.query(tableName, columns, null, null, null, null, null);
                if(cursor != null)
                {
                	try
                	{
                		ArrayList catalogItemsIndex = new ArrayList();
                		// The cursor starts before the first row, so calling moveToNext at the top
                		// of each pass visits every row and stops cleanly on an empty result.
                		do
                        {
                            if(!cursor.moveToNext())
                                break;
                            CatalogChapter catalogItem = new CatalogChapter();
                            catalogItem.offlineFilePath = cursor.getString(cursor.getColumnIndexOrThrow("offline_file_path"));
                            catalogItem.chapterName = cursor.getString(cursor.getColumnIndexOrThrow("chapterName"));
                            catalogItem.isNew = cursor.getLong(cursor.getColumnIndexOrThrow("is_new_chapter")) == 1L;
                            catalogItem.chapterOrder = cursor.getInt(cursor.getColumnIndexOrThrow("chapterOrdid"));
        					catalogItem.decodeExtra(cursor.getString(cursor.getColumnIndexOrThrow("pay_info")));
                            catalogItemsIndex.add(catalogItem);
                        } while(true);
                        
                        if(catalogItemsIndex.size() > 0)
                        {
                            System.currentTimeMillis();
                            response = CatalogResponse.success(catalogItemsIndex);
                        }
                        else
                        {
                            response = CatalogResponse.errorCode(17);
                        }
                	}
                	finally
                	{
                		// This inner finally closes the cursor even if building a chapter throws.
                		// The outer finally closes it as well.
                		if(cursor != null)
                		{
                			cursor.close();
                		}
                	}
                } 
                else
                {
                    response = CatalogResponse.errorCode(4);
                }
            }
            catch(Exception exception)
            {
                NovelDebugLog.sdLogD("novel_catalog", "queryCatalogItemsForView exception : " + exception.toString() + " : " + exception.getMessage());
                NovelDebugLog.commit();
                ExceptionHandler.processFatalException(exception);
                UCAssert.fail(exception.toString());
                // A SQLiteException whose message starts with no such table is reported as code 9,
                // separating a missing table from other query failures, which get code 4. The test
                // depends on the message text that SQLite produces.
                if((exception instanceof SQLiteException) && exception.getMessage().startsWith("no such table"))
                {
                    response = CatalogResponse.errorCode(9);
                } else
                {
                    response = CatalogResponse.errorCode(4);
                }
            }
            finally
            {
                if(cursor != null)
                {
                    cursor.close();
                }
            }
        }
        return response;
    }
    
    /**
     * 查找章节标题
     */
    public static List queryChapterNames(String bookId)
    {
        // Returns every chapterName in the order the query returns rows. It returns null when the
        // table name or database is missing, the query fails, or the table has no rows, so an
        // empty table gives null rather than an empty list.
        List catalogchapternames = null;
        Cursor cursor = null;
        SQLiteDatabase sqlitedatabase;
        String tableName = CatalogDao.getCatalogTableName(bookId);
    	// The table name is logged before it is checked, so an empty name also appears in the
    	// debug log.
    	NovelDebugLog.sdLogD("novel_catalog", "queryCatalogItemNames tableName : " + tableName);
    	NovelDebugLog.commit();
    	
        if(StringUtils.isEmpty(tableName)) 
        	return null;
        
        sqlitedatabase = dbHelper.getReadableDatabase();
        if(sqlitedatabase == null)
        {
        	NovelDebugLog.sdLogD("novel_catalog", "queryCatalogItemNames db is null");
        	NovelDebugLog.commit();
            return null;
        }
        
        try
        {
        	String chapterNameStr = "chapterName";
            cursor = sqlitedatabase.query(tableName, new String[]{chapterNameStr}, null, null, null, null, null);
            if(cursor != null && cursor.moveToFirst()) 
            {
                catalogchapternames = new ArrayList();
                NovelDebugLog.sdLogD("novel_catalog", "queryCatalogItemNames first name : " + cursor.getString(cursor.getColumnIndexOrThrow(chapterNameStr)));
                NovelDebugLog.commit();
                do
                {
                    String chaNameStr = cursor.getString(cursor.getColumnIndexOrThrow(chapterNameStr));
                    catalogchapternames.add(chaNameStr);
                } while(cursor.moveToNext());
            }
            return catalogchapternames;
        } catch(Exception e)
        {
            NovelDebugLog.sdLogD("novel_catalog", "queryCatalogItemNames exception : " + e.toString() + " : " + e.getMessage());
            NovelDebugLog.commit();
            ExceptionHandler.processFatalException(e);
            UCAssert.fail(e.toString());
        }
        finally
        {
            if(cursor != null) 
            	cursor.close();
        }
        return null;
    }
    
    /**
     * 计算章节数量
     */
    public static int countChapters(String bookId)
    {
        // Returns the number of rows in the book's table: 0 for an empty table, and -1 when the
        // table name or database is missing or the query fails.
        int result = -1;
        Cursor cursor = null;

        String tableName = CatalogDao.getCatalogTableName(bookId);
        if(StringUtils.isEmpty(tableName))
        	return result;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db == null) 
        	return result;
        
        try
        {
            String sql = "select count(*) as c from " + tableName;
            cursor = db.rawQuery(sql, null);
            if(cursor != null && cursor.moveToFirst()) 
            {
                result = cursor.getInt(0);
            }
        } catch(Exception e)
        {
            ExceptionHandler.processFatalException(e);
            UCAssert.fail(e.toString());
        } finally
        {
            if(cursor != null) 
               cursor.close();
        }
        return result;
    }
    

    /**
     * Builds a full chapter for every row matching a raw WHERE clause, or for every row when
     * condition is null. Unlike queryChapterNames, no matching rows gives an empty list. Null
     * means the table name or database was missing or the query failed, and a failure part-way
     * discards the rows already built.
     */
    public static List queryChapterList(String bookId, String condition)
    {
        String tableName;
        SQLiteDatabase db;
        Cursor cursor = null;
        List list;
        
        tableName = CatalogDao.getCatalogTableName(bookId);
        if(StringUtils.isEmpty(tableName))
        {
            return null;
        }
        db = dbHelper.getReadableDatabase();
        if(db == null)
        {
            return null;
        }
        // Fetched once and shared by every chapter built below, so each chapter gets the book's
        // URL prefixes.
        CatalogInfo catalogInfo = CatalogDao.queryCatalogByBookId(bookId);
        list = null;
        try
        {
        	cursor = db.query(tableName, null, condition, null, null, null, null);
            if(cursor == null)
            {
                return null;
            }
            
            list = new ArrayList();
            // On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
            // runs.
            for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            {
                list.add(buildChapter(cursor, catalogInfo));
            }
        }
        catch(Exception e)
        {
            ExceptionHandler.processFatalException(e);
            UCAssert.fail(e.toString());
            list = null;
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }
        return list;
    }
    
    /**
     * 根据Cursor构建目录Item
     */
    private static CatalogChapter buildChapter(Cursor cursor, CatalogInfo cataLogInfo)
    {
        // Reads one full row at the cursor's current position. Every column named here must be in
        // the projection, or getColumnIndexOrThrow throws. The two URL prefixes come from
        // cataLogInfo rather than the row, so it must be non-null; the callers pass the result of
        // CatalogDao.queryCatalogByBookId.
        CatalogChapter catalogitem = new CatalogChapter();
        catalogitem.chapterKey = cursor.getString(cursor.getColumnIndexOrThrow("content_key"));
        catalogitem.offlineFilePath = cursor.getString(cursor.getColumnIndexOrThrow("offline_file_path"));
        catalogitem.shortContentUrlSuffix = cursor.getString(cursor.getColumnIndexOrThrow("shortContUrlSuffix"));
        catalogitem.chapterOrder = cursor.getInt(cursor.getColumnIndexOrThrow("chapterOrdid"));
        catalogitem.chapterId = cursor.getString(cursor.getColumnIndexOrThrow("chapterId"));
        catalogitem.chapterName = cursor.getString(cursor.getColumnIndexOrThrow("chapterName"));
        catalogitem.indexEnd = cursor.getInt(cursor.getColumnIndexOrThrow("index_end"));
        catalogitem.indexStart = cursor.getInt(cursor.getColumnIndexOrThrow("index_start"));
        // insertChapters and replaceCatalog store this value as 1 or 0. Any value other than 1
        // reads back as false.
        catalogitem.isNew = cursor.getLong(cursor.getColumnIndexOrThrow("is_new_chapter")) == 1L;
        catalogitem.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        catalogitem.chapterUpdateTime = cursor.getLong(cursor.getColumnIndexOrThrow("chapterUpdateTime"));
        catalogitem.wordCount = cursor.getInt(cursor.getColumnIndexOrThrow("wordCount"));
        catalogitem.decodeExtra(cursor.getString(cursor.getColumnIndexOrThrow("pay_info")));
        catalogitem.chargeContentUrlPrefix = cataLogInfo.chargeContentUrlPrefix;
        catalogitem.freeContentUrlPrefix = cataLogInfo.freeContentUrlPrefix;
        return catalogitem;
    }
    /**
     * 查找一些章节信息
     * 
     */
    public static List queryChapterBrief(String bookId)
    {
        // Reads six columns of every row into partial chapters. The other fields, including the
        // URL prefixes, keep their defaults, and no CatalogInfo lookup is made. Returns an empty
        // list for an empty table, and null when the table name or database is missing or the
        // query fails.
        List list = null;
        Cursor cursor = null;
        SQLiteDatabase database;
        String tableName = CatalogDao.getCatalogTableName(bookId);
        if(StringUtils.isEmpty(tableName))
        {
        	return list;
        }
        
        database = dbHelper.getReadableDatabase();
        if(database == null)
        {
            return list;
        }
        
        list = null;
        try
        {
        	String columns[] = {
	        		"content_key", 
	        		"offline_file_path", 
	        		"chapterId", 
	        		"chapterName", 
	        		"index_end", 
	        		"index_start"
        	};
            cursor = database.query(tableName, columns, null, null, null, null, null);
            if(cursor == null)
            {
                return null;
            }
            
            CatalogChapter catalogitem;
            list = new ArrayList();
            for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) 
            {
            	catalogitem = new CatalogChapter();
            	catalogitem.chapterKey = cursor.getString(cursor.getColumnIndexOrThrow("content_key"));
            	catalogitem.offlineFilePath = cursor.getString(cursor.getColumnIndexOrThrow("offline_file_path"));
            	catalogitem.chapterId = cursor.getString(cursor.getColumnIndexOrThrow("chapterId"));
            	catalogitem.chapterName = cursor.getString(cursor.getColumnIndexOrThrow("chapterName"));
            	catalogitem.indexEnd = cursor.getInt(cursor.getColumnIndexOrThrow("index_end"));
            	catalogitem.indexStart = cursor.getInt(cursor.getColumnIndexOrThrow("index_start"));
            	list.add(catalogitem);
            }
		}
        catch(Exception e)
        {
            ExceptionHandler.processFatalException(e);
            UCAssert.fail(e.toString());
            list = null;
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }
        return list;
    }

    public static CatalogUpdateRecord queryUpdateRecord(String novelName, String novelAuthor)
    {
        SQLiteDatabase database;
        String columns[];
        String whereClause;
        Cursor cursor = null;
        CatalogUpdateRecord catalogyitem = null;
        
        // Looks up one update record by novel name and author. When
        // CatalogOpenHelper.databaseExists reports false, the query is skipped and null is
        // returned. Only the first matching row is read.
        if(!CatalogOpenHelper.databaseExists())
        {
            catalogyitem = null;
        } 
        else
        {
	        database = dbHelper.getReadableDatabase();
	        if(database == null)
	        {
	        	catalogyitem = null;
	        }
	        else
	        {
		        columns = (new String[] {
		        		"cid", 
		        		"chapter_name", 
		        		"content_key", 
		        		"last_update_time", 
		        		"novel_author", 
		        		"novel_name"
		        		});
		        whereClause = "novel_name = ? and " + "novel_author = ?";
		        // Both values are bound as parameters, and null ones become empty strings before
		        // binding.
		        String[] whereArgs = {getValue(novelName), getValue(novelAuthor)};
        		try
        		{
        			cursor = database.query("CATALOG_UPDATE_TABLE", columns, whereClause, whereArgs, null, null, null);
		        	if(cursor != null && cursor.moveToFirst())
		        	{
		        		catalogyitem = new CatalogUpdateRecord();
		        		// Columns map to fields the same way saveUpdateRecords writes them:
		        		// novel_author fills sourceName, cid fills sourceUrl and chapter_name
		        		// fills authorName. A record read back therefore has the same field values
		        		// it was saved with.
		        		catalogyitem.sourceName = cursor.getString(cursor.getColumnIndexOrThrow("novel_author"));
		        		catalogyitem.novelName = cursor.getString(cursor.getColumnIndexOrThrow("novel_name"));
		        		catalogyitem.contentKey = cursor.getString(cursor.getColumnIndexOrThrow("content_key"));
		        		catalogyitem.lastUpdateTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_update_time"));
		        		catalogyitem.sourceUrl = cursor.getString(cursor.getColumnIndexOrThrow("cid"));
		        		catalogyitem.authorName = cursor.getString(cursor.getColumnIndexOrThrow("chapter_name"));
		        	}
        		}
        		catch(Exception e)
        		{
        			ExceptionHandler.processFatalException(e);
                    UCAssert.fail(e.toString());
                    catalogyitem = null;
        		}
        		finally
        		{
        			if(cursor != null)
        			{
        				cursor.close();
        			}
        		}
	        }
        }
        return catalogyitem;
    }
    
    /**
     * Writes every record with SQLite's REPLACE, which removes any row conflicting on one of the
     * table's unique constraints before inserting the new one. All records share one transaction,
     * so a failure on any of them leaves the table as it was. A null list throws inside the try,
     * and the method returns false.
     */
    public static boolean saveUpdateRecords(List catalogyitems)
    {
        SQLiteDatabase sqlitedatabase = dbHelper.getWritableDatabase();
        if(sqlitedatabase == null)
        {
            return false;
        }
        try
        {
        	sqlitedatabase.beginTransaction();
            String sql = "replace into " + "CATALOG_UPDATE_TABLE" + "(" + 
            "content_key" + "," + 
            "last_update_time" + "," + 
            "chapter_name" + "," + 
            "cid" + "," + 
            "novel_name" + "," + 
            "novel_author" +
            ") " + 
            "values(?,?,?,?,?,?)";
            SQLiteStatement sqlitestatement = sqlitedatabase.compileStatement(sql);
            
            for(Iterator it = catalogyitems.iterator(); it.hasNext();)
            {
                CatalogUpdateRecord catalogYItem = (CatalogUpdateRecord)it.next();
                // All six placeholders of the reused statement are rebound on each pass, so no
                // value carries over between records.
                sqlitestatement.bindString(1, getValue(catalogYItem.contentKey));
                sqlitestatement.bindLong(2, catalogYItem.lastUpdateTime);
                sqlitestatement.bindString(3, getValue(catalogYItem.authorName));
                sqlitestatement.bindString(4, getValue(catalogYItem.sourceUrl));
                sqlitestatement.bindString(5, getValue(catalogYItem.novelName));
                sqlitestatement.bindString(6, getValue(catalogYItem.sourceName));
                sqlitestatement.execute();
            }
            sqlitedatabase.setTransactionSuccessful();
			// The return runs the finally block first, so the transaction is committed before true
			// reaches the caller.
			return true;
        }
        catch(Exception e)
        {
            ExceptionHandler.processFatalException(e);
            UCAssert.fail(e.toString());
        }
        finally
        {
            try
            {
                sqlitedatabase.endTransaction();
            }
            catch(Exception e1)
            {
                ExceptionHandler.processFatalException(e1);
            }
        }
        return false;
    }
    
    public static boolean deleteUpdateRecord(String novelName, String novelAuthor)
    {
        // Deletes the update records for one novel name and author pair. An empty name or author
        // returns false without deleting, so records are never removed by only one of the two.
        // Returns true once the delete ran, even if nothing matched.
        boolean result = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db == null || StringUtils.isEmpty(novelName) || StringUtils.isEmpty(novelAuthor)) 
            return result;
        
        try 
        {
            String whereClause = "novel_name = ? and " + "novel_author = ?"; 
        	db.delete("CATALOG_UPDATE_TABLE", whereClause, new String[]{getValue(novelName), getValue(novelAuthor)});
        	result = true;
        }
        catch(Exception e)
        {
            ExceptionHandler.processFatalException(e);
            UCAssert.fail(e.toString());
        }
        
        return result;
    }
    
    /**
     * null 转为空字符串
     */
    public static String getValue(String value)
    {
        // Returns the argument unchanged unless it is null, in which case it returns an empty
        // string. SQLiteStatement.bindString rejects null, so the methods above pass their strings
        // through here before binding or storing them.
        if(value == null)
        {
            value = "";
        }
        return value;
    }
}
