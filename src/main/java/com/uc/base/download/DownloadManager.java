/*
 * Process-wide singleton that ties the download engine to remote clients. It owns the binder stub
 * that clients call, the per-group observer lists, a main-looper handler that pushes task updates
 * to those observers, and a listener set on the engine. It also reacts to network-state
 * notifications by calling the engine's Wi-Fi hooks.
 */
package com.uc.base.download;

import android.os.Handler;

import com.uc.base.NetworkState;
import com.uc.base.system.platform.AppContext;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.base.download.DownloadController;
import com.uc.infoflow.base.download.DownloadListener;

import java.util.HashMap;

final class DownloadManager implements INotify {
    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * loading makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        private static DownloadManager instance = new DownloadManager();
    }

    /**
     * Maps a boxed group id to the RemoteCallbackList of clients registered for it.
     * RegisterInterestTask fills it and ObserverHandler reads it.
     */
    HashMap observersByGroup = new HashMap();

    /**
     * Field initializers run before this body despite their textual position below, so
     * downloadEngine and listener are already set here.
     */
    private DownloadManager() {
        this.downloadEngine.setListener(this.listener);
        NotificationCenter.getInstance().register(this, NotificationIds.NETWORK_STATE_CHANGED);
    }

    Handler mHandler = new ObserverHandler(this, AppContext.getApplicationContext().getMainLooper());
    private DownloadListener listener = new ServiceDownloadListener(this);
    IDownloadService.Stub serviceStub = new DownloadServiceStub(this);
    DownloadController downloadEngine = DownloadController.getInstance(AppContext.getApplicationContext());

    public static DownloadManager getInstance() {
        return SingletonHolder.instance;
    }

    public final void notify(Notification2 noti) {
        if (NotificationIds.NETWORK_STATE_CHANGED == noti.id) {
            // The payload is cast unchecked, so this notification id must always carry a
            // NetworkState.
            if (((NetworkState) noti.payload).wifi) {
                this.downloadEngine.resumeAllNetWorkAvailable();
            } else {
                this.downloadEngine.onWifiUnavailable();
            }
        }
    }
}
