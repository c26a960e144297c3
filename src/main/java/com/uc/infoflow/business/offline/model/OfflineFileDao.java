/*
 * Keeps offline download tasks in the offline_download table through a lazily created singleton
 * helper ordered on add time. Tasks are added one at a time with saveTask, deleted in bulk by task
 * id, which OfflineCursorCallback does after removing their relations, and checked with
 * allFinished.
 */
package com.uc.infoflow.business.offline.model;

import com.uc.framework.database.DatabaseHelper;
import com.uc.framework.database.DbColumn;
import com.uc.framework.database.sql.OrderByClause;
import com.uc.infoflow.business.config.ConfigManager;
import com.uc.infoflow.business.wemedia.model.BaseModel;
import com.uc.util.base.string.StringUtils;

import java.util.Iterator;
import java.util.List;

public final class OfflineFileDao extends BaseModel
{
	private static OfflineFileDao instance;
	public DatabaseHelper database;

    public static OfflineFileDao getInstance() {
        if (instance == null) {
            instance = new OfflineFileDao();
        }
        return instance;
    }

    private OfflineFileDao() {
        ConfigManager configManager = ConfigManager.Holder.getInstance();
        DatabaseHelper db = new DatabaseHelper(configManager.database, new OfflineFileTable(), configManager.workExecutor, configManager.uiExecutor);
        db.orderBy = new OrderByClause(new DbColumn[] { OfflineFileTable.addTimeColumn }, new Boolean[] { false });
        database = db;
    }

    // 添加任务
    public final void saveTask(String filename, String taskUrl, String dir) {
        DatabaseHelper db = this.database;
        OfflineTask offline = null;
        // With an empty filename or URL, offline stays null and null is handed to save; otherwise
        // the row starts in state 0 with business type 0 and the filename doubles as its task id.
        if (!(StringUtils.isEmpty(filename) || StringUtils.isEmpty(taskUrl))) {
            offline = new OfflineTask();
            offline.state = 0;
            offline.businessType = 0;
            offline.filename = filename;
            offline.addTime = System.currentTimeMillis();
            offline.taskId = filename;
            offline.taskUrl = taskUrl;
            offline.dir = dir;
        }
        db.save(offline);
    }

    public final void deleteTasks(String[] taskIds) {
        // An empty array makes no deleteIn call.
        if (taskIds.length > 0) {
            this.database.deleteIn(OfflineFileTable.taskIdColumn, taskIds);
        }
    }

    /**
     * True only when the query returns at least one task and every returned task has state 2; ids
     * that match no row are simply absent from the result, so they do not turn the answer false.
     */
    public final boolean allFinished(String[] taskIds) {
        List tasks = this.database.queryIn(OfflineFileTable.taskIdColumn, taskIds);
        if ((tasks == null) || (tasks.size() <= 0)) {
            return false;
        }

        Iterator iter = tasks.iterator();
        while (iter.hasNext()) {
            if (((OfflineTask)iter.next()).state == 2) continue;
            return false;
        }
        return true;
    }
}
