/*
 * Process-wide holder of the business database and two executors, reached through
 * Holder.getInstance. Its constructor gathers six table definitions into a fixed-order list and
 * passes them, with the name "bussiness" and the value 4, to DatabaseManager.init. Both executors
 * receive this instance while it is still being built.
 */
package com.uc.infoflow.business.config;

import com.uc.framework.database.DatabaseManager;
import com.uc.infoflow.business.comment.CommentTable;
import com.uc.infoflow.business.pushmessage.PushMessageDao;
import com.uc.infoflow.business.newsrecord.db.NewsRecordTable;
import com.uc.infoflow.business.offline.model.OfflineArticleBaseTable;
import com.uc.infoflow.business.offline.model.OfflineFileTable;
import com.uc.infoflow.business.offline.model.OfflineItemTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class ConfigManager {
    public DatabaseManager database;
    private List mConfigList = new ArrayList();
    /**
     * Field initializers run before the constructor body, so both executors exist before the
     * database is created.
     */
    public Executor workExecutor = new WorkThreadExecutor(this);
    public Executor uiExecutor = new UiThreadExecutor(this);

    ConfigManager(byte unused) {
        this();
    }

    private ConfigManager() {
        super();
        this.mConfigList.add(new CommentTable());
        this.mConfigList.add(new NewsRecordTable());
        this.mConfigList.add(new OfflineArticleBaseTable());
        this.mConfigList.add(new OfflineFileTable());
        this.mConfigList.add(new OfflineItemTable());
        this.mConfigList.add(new PushMessageDao());
        this.database = new DatabaseManager();
        this.database.init(this.mConfigList, "bussiness", 4);
    }

    public static final class Holder {
        /**
         * Created when Holder is first used; JVM class initialization makes that happen once, even
         * when calls arrive at the same time.
         */
        private static ConfigManager instance = new ConfigManager(((byte) 0));

        public static ConfigManager getInstance() {
            return instance;
        }
    }
}
