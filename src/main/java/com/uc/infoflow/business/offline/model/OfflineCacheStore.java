/*
 * Wraps a database helper over the offline article base table as a lazily built singleton, with
 * the database and the work and UI executors taken from the config manager. Callers mark rows by
 * download state, count rows in state 1 and delete rows by file name. The helper field is public,
 * so callbacks such as OfflineCountCallback issue their deletes through it directly.
 */
package com.uc.infoflow.business.offline.model;

import com.uc.framework.database.DatabaseHelper;
import com.uc.framework.database.DbColumn;
import com.uc.framework.database.sql.OrderByClause;
import com.uc.infoflow.business.config.ConfigManager;
import com.uc.infoflow.business.wemedia.model.BaseModel;

public final class OfflineCacheStore extends BaseModel
{
	private static OfflineCacheStore instance;
	public DatabaseHelper database;

    /**
     * Creates the instance on first call with no locking.
     */
    public static OfflineCacheStore getInstance() {
        if (instance == null) {
            instance = new OfflineCacheStore();
        }
        return instance;
    }

    private OfflineCacheStore() {
        ConfigManager configManager = ConfigManager.Holder.getInstance();
        DatabaseHelper db = new DatabaseHelper(configManager.database, new OfflineArticleBaseTable(), configManager.workExecutor, configManager.uiExecutor);
        // Sets the helper's default ordering on the add-time column.
        db.orderBy = new OrderByClause(new DbColumn[] { OfflineArticleBaseTable.addTimeColumn }, new Boolean[] { false });
        database = db;
    }

    /**
     * Writes downloadState "1" and the current time in milliseconds into the base table, handing
     * nowTime to the helper together with them.
     */
    public final void removeExpired(String nowTime) {
        this.database.update(new DbColumn[] { OfflineArticleBaseTable.downloadStateColumn, OfflineArticleBaseTable.addTimeColumn }, new String[] { "1", String.valueOf(System.currentTimeMillis()) }, nowTime);
    }

    /**
     * Counts rows whose downloadState equals "1", the value removeExpired writes.
     */
    public final int getCount() {
        return this.database.count(new DbColumn[] { OfflineArticleBaseTable.downloadStateColumn }, null, new String[] { "1" });
    }

    /**
     * Deletes rows whose file-name column, the record's key, equals taskId.
     */
    public final void removeByTaskId(String taskId) {
        this.database.delete(new DbColumn[] { OfflineArticleBaseTable.fileNameColumn }, new String[] { taskId }, null);
    }
}
