/*
 * Singleton model for stored push messages. queryMessages loads every row through DatabaseHelper,
 * ordered by the time column, using the executors from ConfigManager. Results reach
 * NotifyLoadObserver, which wraps them in a LoadResult and notifies this model's observers.
 * deleteMessages removes rows by message id.
 */
package com.uc.infoflow.business.pushmessage;

import com.uc.framework.database.DaoObserver;
import com.uc.framework.database.DatabaseHelper;
import com.uc.framework.database.DbColumn;
import com.uc.framework.database.sql.OrderByClause;
import com.uc.infoflow.business.config.ConfigManager;
import com.uc.infoflow.business.wemedia.model.BaseModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PushMessageModel extends BaseModel {
    /**
     * One observer instance is shared by every query.
     */
    private DaoObserver observer = new NotifyLoadObserver(this);
    public DatabaseHelper dao;

    public PushMessageModel() {
        ConfigManager configManager = ConfigManager.Holder.getInstance();
        DatabaseHelper databaseHelper = new DatabaseHelper(configManager.database, new PushMessageDao(), configManager.workExecutor, configManager.uiExecutor);
        // Orders results by the time column only, with a false flag for it.
        databaseHelper.orderBy = new OrderByClause(new DbColumn[]{PushMessageDao.TIME}, new Boolean[]{Boolean.valueOf(false)});
        this.dao = databaseHelper;
    }

    public final void queryMessages() {
        this.dao.query(this.observer);
    }

    public final void deleteMessages(List list) {
        if (list != null && list.size() > 0) {
            List toIdArrays = toIdArrays(list);
            if (toIdArrays != null && toIdArrays.size() > 0) {
                // Deletes each row whose MSG_ID matches one of the one-element arrays.
                this.dao.delete(new DbColumn[]{PushMessageDao.MSG_ID}, toIdArrays);
            }
        }
    }

    /**
     * Turns items into one-element String arrays holding each msgId, in list order. For example,
     * ids x and y give [[x], [y]]. A null or empty list gives null.
     */
    public static List toIdArrays(List list) {
        List list2 = null;
        if (list != null && list.size() > 0) {
            list2 = new ArrayList();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                String[] strArr = new String[1];
                strArr[0] = ((PushMessageItem) iterator.next()).msgId;
                list2.add(strArr);
            }
        }
        return list2;
    }

    public static final class InstanceHolder {
        /**
         * Created when the holder class is initialized, which happens on the first getInstance
         * call.
         */
        private static PushMessageModel instance = new PushMessageModel();

        public static PushMessageModel getInstance() {
            return instance;
        }
    }
}
