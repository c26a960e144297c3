/*
 * Holds the one shared database setup for the we-media feature. The instance is built the first
 * time Holder.getInstance is called, and its constructor registers all six table mappings with the
 * DatabaseManager under the name "wemedia" and version 1, so the first touch of the holder also
 * sets up the database.
 */
package com.uc.infoflow.business.wemedia.bean.table;

import android.os.Handler;
import android.os.Looper;

import com.uc.framework.database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The we-media database: its tables, the file it lives in, and the executors its helpers use
 * (database work on one background thread, results back on the main thread).
 */
public final class WeMediaDbConfig {
    public static final class Holder {
        /**
         * Created during Holder's class initialisation, which the JVM runs once, so only one
         * instance ever exists.
         */
        private static final WeMediaDbConfig instance = new WeMediaDbConfig();

        public static WeMediaDbConfig getInstance() {
            return instance;
        }
    }

    public final String dbName = "wemedia";
    public final int dbVersion = 1;
    public final DatabaseManager dbManager = new DatabaseManager();
    /**
     * A single thread: database tasks run one at a time, in the order they are submitted.
     */
    public final Executor dbExecutor = Executors.newSingleThreadExecutor();
    public final Executor postExecutor;

    private WeMediaDbConfig() {
        // Bound to the main looper, so the constructor may run on any thread while postExecutor
        // still delivers its tasks on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        this.postExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        };
        List tables = new ArrayList();
        tables.add(new SubscriptionTable());
        tables.add(new WeMediaInfoTable());
        tables.add(new ColumnArticleTable());
        tables.add(new MessageTable());
        tables.add(new PrivateMessageTable());
        tables.add(new RankItemTable());
        // init runs last, after both executors are assigned.
        this.dbManager.init(tables, dbName, dbVersion);
    }
}
