/*
 * Single shared model over the subscribe table. Its constructor builds a database helper from the
 * shared config's manager and both executors, with results ordered by subscribe time. The helper
 * is kept in a package field that the follow-sync task queries.
 */
package com.uc.infoflow.business.audios.subscribe;

import com.uc.framework.database.DatabaseHelper;
import com.uc.framework.database.DbColumn;
import com.uc.framework.database.sql.OrderByClause;
import com.uc.infoflow.business.wemedia.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public final class SubscribeModel extends BaseModel {
    private List items = new ArrayList();
    DatabaseHelper database;

    public static final class InstanceHolder {
        private static final SubscribeModel instance = new SubscribeModel();

        public static SubscribeModel getInstance() {
            return instance;
        }
    }

    SubscribeModel() {
        SubscribeConfig config = SubscribeConfig.InstanceHolder.instance;
        DatabaseHelper databaseHelper = new DatabaseHelper(config.dbManager, new SubscribeDao(), config.priorityOneExecutor, config.priorityTwoExecutor);
        // The column array and the flag array each hold one entry, pairing subscribe time with
        // false.
        databaseHelper.orderByClause = new OrderByClause(new DbColumn[]{SubscribeDao.subscribeTimeColumn}, new Boolean[]{false});
        this.database = databaseHelper;
    }
}
