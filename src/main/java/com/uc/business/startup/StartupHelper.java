/*
 * Runs the business startup once per process. init registers a listener for INIT_NOTIFICATION, and
 * onInitNotification then records whether this is a first launch, hooks key and stats-setting
 * listeners, posts the device id lookup to a background thread and starts the dispatch request.
 * The static enabled flag is shared with the update code: true makes the next update forced and
 * full, and onForcedUpdateSent clears it.
 */
package com.uc.business.startup;

import com.uc.base.secure.SecureKeyManager;
import com.uc.base.system.PackageInfoListener;
import com.uc.base.system.context.AppContext;
import com.uc.business.BusinessTypes;
import com.uc.business.IBusinessListener;
import com.uc.business.dispatcher.DispatcherManager;
import com.uc.business.us.UcParamService;
import com.uc.business.us.UsDataManager;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.NotificationCenter;
import com.uc.util.base.thread.ThreadManager;

/**
 * Starts the business side of the program when INIT_NOTIFICATION is posted: listens for the
 * encryption keys and the stats settings, looks up the device ids, and asks the dispatch server
 * where the update server is, whose answer starts the resource update (a forced full update on
 * the first run of an install or version, the regular one otherwise).
 */
public final class StartupHelper {

    /** Whether the next update is forced and full; set on a first run, cleared once sent. */
    static boolean enabled;
    private static boolean sInitialized;

    /** Registers for INIT_NOTIFICATION; call once at startup. */
    public static synchronized void init() {
        if (!sInitialized) {
            sInitialized = true;
            NotificationCenter.getInstance().register(new InitNotifyListener(), NotificationIds.INIT_NOTIFICATION);
        }
    }

    /** The startup step INIT_NOTIFICATION runs. */
    static void onInitNotification() {
        // Set before the dispatch request starts, because its answer begins the update that reads
        // this flag. With no application context the flag is false.
        enabled = AppContext.getApplicationContext() != null && PackageInfoListener.isFirstLaunch(AppContext.getApplicationContext());
        SecureKeyManager.initListeners.add(new EncryptInitCallback());
        SecureKeyManager.addKeyChangedListener(new EncryptKeyChangeListener());
        WaConfigChangeListener waListener = new WaConfigChangeListener();
        UcParamService params = UcParamService.getInstance();
        params.addListener("wa_cfg_disable_id", waListener);
        params.addListener("wa_cfg_max_per_min", waListener);
        params.addListener("wa_cfg_max_cache_total_line", waListener);
        params.addListener("wa_cfg_appname", waListener);
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new AidInitTask(true, true));
        DispatcherManager dispatcher = DispatcherManager.getInstance();
        // The listener is registered before startRequest, so no answer can arrive before anyone is
        // listening.
        dispatcher.registerBusinessListener(BusinessTypes.DISPATCHER, new UsServerResultListener());
        dispatcher.startRequest(BusinessTypes.DISPATCHER);
    }

    /** After the forced full update has been sent: later updates are regular ones. */
    static void onForcedUpdateSent() {
        enabled = false;
    }

    /** Starts the regular update of the update servers that are due. */
    static void startDefault() {
        UsDataManager.getInstance().requestUpdate(false);
    }

    /** Once the device id is known, a dispatch request that failed without it is sent again. */
    static void onUtdIdSaved() {
        DispatcherManager.getInstance().onBusinessResult(new IBusinessListener.BusinessResult(BusinessTypes.GENERAL));
    }
}
