/*
 * Holds one shared configuration, built on first access: the two executors and a database manager.
 * The manager is initialized with a one-entry list holding the subscribe table definition, a name,
 * and the number 11, which matches what SubscribeDao passes to its superclass.
 */
package com.uc.infoflow.business.audios.subscribe;

import com.uc.framework.database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class SubscribeConfig {
    private List mConfigList;
    Executor priorityOneExecutor;
    Executor priorityTwoExecutor;
    public final DatabaseManager dbManager;

    static final class InstanceHolder {
        static SubscribeConfig instance = new SubscribeConfig();
    }

    private SubscribeConfig() {
        this.priorityOneExecutor = new PriorityOneExecutor(this);
        this.priorityTwoExecutor = new PriorityTwoExecutor(this);
        this.mConfigList = new ArrayList();
        this.mConfigList.add(new SubscribeDao());
        this.dbManager = new DatabaseManager();
        this.dbManager.init(this.mConfigList, "xmly", 11);
    }
}
