/*
 * Sets up the single audio database. The constructor registers ten table definitions and
 * initializes a DatabaseManager named "audio" with the number 13. createDatabaseHelper pairs that
 * manager with a new album item table and two executors, the second of which posts work to the UI
 * thread.
 */
package com.uc.infoflow.business.audios.model.album;

import com.uc.framework.database.DatabaseHelper;
import com.uc.framework.database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class AudioDbConfig {
    private List mConfigList = new ArrayList();
    public final DatabaseManager database;
    /**
     * Both executors are read each time createDatabaseHelper runs, so reassigning these public
     * fields affects only helpers created afterwards.
     */
    public Executor dbExecutor = new ThreadPostExecutor(this);
    public Executor postExecutor = new TaskPostExecutor(this);

    public static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialized, so the table list and the database init
         * run once for the process.
         */
        private static AudioDbConfig instance = new AudioDbConfig();

        public static AudioDbConfig getInstance() {
            return instance;
        }
    }

    private AudioDbConfig() {
        this.mConfigList.add(new AudioTrackTable());
        this.mConfigList.add(new RecommendItemTable());
        this.mConfigList.add(new AlbumTable());
        this.mConfigList.add(new AlbumItemTable());
        this.mConfigList.add(new AudioSubscribeTable());
        this.mConfigList.add(new AudioItemExtraInfoTable());
        this.mConfigList.add(new PlaylistTable());
        this.mConfigList.add(new PlayRecordTable());
        this.mConfigList.add(new AudioTable());
        this.mConfigList.add(new PendingAlbumTable());
        this.database = new DatabaseManager();
        this.database.init(this.mConfigList, "audio", 13);
    }

    public final DatabaseHelper createDatabaseHelper() {
        return new DatabaseHelper(this.database, new AlbumItemTable(), this.dbExecutor, this.postExecutor);
    }
}
