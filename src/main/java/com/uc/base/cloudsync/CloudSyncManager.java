/*
 * Singleton that loads the sync module and answers sync requests. loadModule asks DexLoader for
 * the CLOUDSYNC module, and its callback sets moduleLoaded. startSync reads that flag together
 * with SyncManager's registration of the type, so a sync started before the callback reports
 * failure. moduleLoaded is the only state shared between the two paths.
 */
package com.uc.base.cloudsync;

import com.uc.base.sync.SyncManager;
import com.uc.framework.NotificationIds;
import com.uc.framework.aerie.DexLoader;
import com.uc.framework.core.NotificationCenter;
import com.uc.syncapi.main.SyncStatusListener;
import com.uc.util.base.assistant.ExceptionHandler;

/**
 * Starts cloud sync runs. The sync engine is the "sync" module, loaded on demand; once it is
 * loaded NotificationIds.moduleLoaded is posted with the module's name. A run reports
 * STATUS_STARTED, then the engine's result; without the engine or a registered business it ends
 * with STATUS_FAILED.
 */
public class CloudSyncManager {

    /**
     * Status codes passed to SyncStatusListener.onSyncStatus.
     */
    public static final int STATUS_DATA = 101;
    public static final int STATUS_FAILED = 102;
    public static final int STATUS_STARTED = 103;
    public static final int STATUS_ABORTED = 104;
    /** Error code of a run that found no sync engine or no business of the type. */
    public static final int ERROR_NO_ENGINE = -1;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final CloudSyncManager sInstance = new CloudSyncManager();
    /**
     * Volatile so a value written in the load callback is seen by threads calling isModuleLoaded
     * or startSync.
     */
    private volatile boolean moduleLoaded;

    public static CloudSyncManager getInstance() {
        return sInstance;
    }

    public boolean isModuleLoaded() {
        return moduleLoaded;
    }

    /** Loads the sync module; a module already loading or loaded is not loaded twice. */
    public void loadModule() {
        try {
            DexLoader.load(DexLoader.MODULE.CLOUDSYNC, new DexLoader.Listener() {
                @Override
                public void onLoaded(boolean loaded, String moduleName) {
                    // A failed load stores false, which also clears an earlier success.
                    moduleLoaded = loaded;
                    if (loaded) {
                        // The notification goes out only on success and carries the module name
                        // DexLoader reported.
                        NotificationCenter.getInstance().notify(NotificationCenter.createMessage(NotificationIds.moduleLoaded, moduleName));
                    }
                }
            });
        } catch (IllegalStateException e) {
            // the module framework is not set up in this process
            ExceptionHandler.processSilentException(e);
        }
    }

    /** Runs a sync of the type and tells the listener how it goes. */
    public void startSync(int type, SyncStatusListener listener) {
        // With no listener there is nowhere to report, so nothing happens.
        if (listener == null) {
            return;
        }
        // STATUS_STARTED is always reported first, with code 0, before any check.
        listener.onSyncStatus(type, STATUS_STARTED, 0);
        // Both the module and a registered business for the type are required. Either missing ends
        // the run with STATUS_FAILED and ERROR_NO_ENGINE.
        if (!moduleLoaded || !SyncManager.getInstance().isRegistered(type)) {
            listener.onSyncStatus(type, STATUS_FAILED, ERROR_NO_ENGINE);
            return;
        }
        // When both checks pass, the run reports STATUS_DATA with code 0.
        listener.onSyncStatus(type, STATUS_DATA, 0);
    }
}
