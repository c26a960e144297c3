/*
 * Takes a query result of offline tasks, collects their task ids, and deletes the relation rows
 * with those ids before deleting the task rows themselves.
 */
package com.uc.infoflow.business.offline.model;

import com.uc.framework.database.DaoObserver;

import java.util.Iterator;
import java.util.List;

public final class OfflineCursorCallback
    implements DaoObserver
{
    final OfflineFileDao taskModel;

    public OfflineCursorCallback(OfflineFileDao taskModel) {
        this.taskModel = taskModel;
    }

    @Override
	public final void onResult(Object result) {
        List list = (List)result;
        // A null result deletes nothing; an empty list gives zero-length arrays, which both delete
        // methods skip.
        if (list != null) {
            String[] keys = new String[list.size()];
            int index = 0;
            Iterator i = list.iterator();

            while (i.hasNext()) {
                OfflineTask offline = (OfflineTask)i.next();
                keys[index] = offline.taskId;
                ++index;
            }

            OfflineItemDao.getInstance().deleteRelations(keys);
            this.taskModel.deleteTasks(keys);
        }
    }
}
