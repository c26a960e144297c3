/*
 * Process-wide singleton holding a shared task list and three shared maps. The object's lock
 * guards only the list reference; the maps are public and are reached with no locking here.
 */
package com.uc.infoflow.base.upgrade.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The upgrade downloads the app knows about, with the caches kept beside them.
 */
public final class UpgradeTaskStore {
    private static final UpgradeTaskStore instance = new UpgradeTaskStore();
    private List taskList = new ArrayList();
    public final HashMap cachedTasks = new HashMap();
    public final HashMap cachedIndex = new HashMap();
    public final HashMap cachedStates = new HashMap();

    public static UpgradeTaskStore getInstance() {
        return instance;
    }

    public final synchronized void setTaskList(List tasks) {
        // A null list is swapped for an empty one, so getTaskList never returns null.
        this.taskList = tasks != null ? tasks : new ArrayList();
    }

    public final synchronized List getTaskList() {
        // Returns the stored list itself, not a copy, so callers read and change it outside this
        // lock.
        return this.taskList;
    }
}
