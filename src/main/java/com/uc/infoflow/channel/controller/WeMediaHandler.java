/*
 * Tracks whether followed-media data changed and tells weakly held observers, asks the server for
 * update counts at most once per five minutes, and forwards follow results to the UI observer as
 * action 234. Request results come back through WeMediaUpdateCountListener, and a main-looper
 * message handler holds delayed work that setDataChanged cancels.
 */
package com.uc.infoflow.channel.controller;

import android.os.Looper;

import com.uc.application.infoflow.model.network.NetworkUtils;
import com.uc.application.infoflow.model.network.RequestQueue;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.request.ToastsRequest;
import com.uc.base.system.config.SystemConfig;
import com.uc.business.ParamUtil;
import com.uc.business.us.UcParamService;
import com.uc.framework.NovelHandler;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class WeMediaHandler {
    boolean pending = false;
    public List observers;
    final IUiObserver uiObserver;
    boolean dataChanged = false;
    private long lastCheckTime = 0;
    private boolean checking = false;
    private boolean recentlyChecked = false;
    /**
     * Runs on the main looper; setDataChanged removes any pending message 3 from it before storing
     * the flag and notifying.
     */
    NovelHandler handler = new WeMediaMessageHandler(this, "WeMediaHandler", Looper.getMainLooper());

    public interface IDataObserver {
        void onDataChanged(boolean changed);
    }

    /**
     * The params are recycled as soon as handleAction returns, so the observer must not keep them.
     */
    static void dispatchUpdateResult(WeMediaHandler weMediaHandler, boolean success, String userName, boolean follow) {
        Params params = Params.obtain().put(ParamKeys.SUCCESS, success)
                .put(ParamKeys.USER_NAME, userName).put(ParamKeys.FOLLOWED, follow);
        weMediaHandler.uiObserver.handleAction(234, params, null);
        params.recycle();
    }

    public WeMediaHandler(IUiObserver uiObserver) {
        this.uiObserver = uiObserver;
        this.observers = new ArrayList();
    }

    /**
     * Null is ignored, and an observer already present by identity is not added twice; weak
     * references let observers be collected without being removed.
     */
    public final void addDataObserver(IDataObserver iDataObserver) {
        if (iDataObserver != null) {
            int i;
            search: {
                if (iDataObserver != null) {
                    int size = this.observers.size();
                    for (i = 0; i < size; i++) {
                        WeakReference weakReference = (WeakReference) this.observers.get(i);
                        if (weakReference.get() == iDataObserver) {
                            break search;
                        }
                    }
                }
                i = -1;
            }
            if (i < 0) {
                this.observers.add(new WeakReference(iDataObserver));
            }
        }
    }

    /**
     * Cleared references are skipped; each live observer receives the current dataChanged value.
     */
    final void notifyDataChanged() {
        for (WeakReference weakReference : (List<WeakReference>) this.observers) {
            if (weakReference.get() != null) {
                ((IDataObserver) weakReference.get()).onDataChanged(this.dataChanged);
            }
        }
    }

    public final void setDataChanged(boolean changed) {
        this.handler.removeMessages(3);
        this.dataChanged = changed;
        notifyDataChanged();
    }

    /**
     * Configured minutes become milliseconds with a floor of 1,200,000 ms (20 minutes): 30 gives
     * 1,800,000, 5 gives 1,200,000.
     */
    static long getCheckInterval() {
        return Math.max(ParamUtil.getIntParam("info_flow_channel_wemedia_check_update_time") * 60L * 1000L, 1200000L);
    }

    /**
     * Nothing happens when the feature is off. lastCheckTime moves on every call, even skipped
     * ones, so calls at 0, 4 and 8 minutes send only the first request, each gap being under
     * 300,000 ms; an empty infoflow_param also skips it. The stored timestamp is written whether
     * or not a request went out.
     */
    public final void checkUpdate() {
        if (SystemConfig.weMediaEnabled) {
            WeMediaUpdateCountListener updateCountListener = new WeMediaUpdateCountListener(this);
            String ucParam = UcParamService.getInstance().getUcParam("infoflow_param");
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - this.lastCheckTime < 300000) {
                this.recentlyChecked = true;
            } else {
                this.recentlyChecked = false;
            }
            this.lastCheckTime = currentTimeMillis;
            if (!(StringUtils.isEmpty(ucParam) || this.recentlyChecked)) {
                ApiParams nonNullParams = NetworkUtils.nonNullParams(ApiParams.getInstance());
                RequestQueue.getInstance().submit(new ToastsRequest(nonNullParams, updateCountListener));
            }
            KeyValueStore.setLongValue("0955879E190566D0118E0C5661A38F2E", System.currentTimeMillis());
        }
    }
}
