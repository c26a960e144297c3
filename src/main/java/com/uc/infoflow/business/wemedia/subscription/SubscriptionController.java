/*
 * Handles the subscription screen's UI actions and owns its container window. handleAction
 * consumes some action ids, records stats for others, updates the shared SubscriptionModel for
 * subscription taps and fetch requests, and hands every action it does not mark handled to
 * uiObserver. getOrCreateView builds the container lazily, gives it the model's data, registers it
 * as the model's observer and forces a first layout when it has no size. refreshUpdateTips either
 * shows the update tips in the active window or fetches and broadcasts a notification, keeping a
 * stored flag in step.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.content.Context;
import android.view.View;

import com.uc.base.util.temp.Utilities;
import com.uc.framework.AbstractWindow;
import com.uc.framework.NotificationIds;
import com.uc.framework.PanelManager;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.database.DbColumn;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.base.WeMediaWindow;
import com.uc.infoflow.business.wemedia.base.WeMediaKeys;
import com.uc.infoflow.business.wemedia.bean.SubscriptionInfo;
import com.uc.infoflow.business.wemedia.bean.table.SubscriptionTable;
import com.uc.infoflow.business.wemedia.model.WeMediaModels;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.stats.WeMediaStats;
import com.uc.model.KeyValueStore;
import com.uc.util.base.device.HardwareUtil;

public final class SubscriptionController extends WeMediaWindow {
    public SubscribeListWindow holder;
    /**
     * Shared subscription model from the singleton holder; this controller reads it, clears unread
     * counts in it and starts fetches, and the container window observes it.
     */
    public SubscriptionModel dataManager = WeMediaModels.SingletonHolder.getInstance().getSubscriptionManager();
    private SubscribeContainerWindow subscribeView;

    public SubscriptionController(Context context, FrameworkWindow windowManager, PanelManager panelManager, DialogManager dialogManager, IUiObserver iUiObserver) {
        super(context, iUiObserver, windowManager, panelManager, dialogManager);
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params params2) {
        // Cases that leave handled false still reach uiObserver at the end, so actions 2, 3, 14,
        // 15 and any unlisted id are recorded here and then passed on.
        boolean handled = false;
        SubscriptionInfo subscriptionInfo;
        switch (actionId) {
            case 1:
                handled = true;
                break;
            case 2:
                WeMediaStats.Holder.getInstance();
                WeMediaStats.reportListClick("1");
                break;
            case 3:
                subscriptionInfo = (SubscriptionInfo) params.get(WeMediaKeys.SUBSCRIPTION_INFO);
                if (subscriptionInfo != null) {
                    // The stats code combines unread updates and follow state: 0 for neither, 1
                    // for updates only, 2 for followed only, 3 for both. Example: updateCount 4
                    // with followFlag 1 gives 3.
                    if (subscriptionInfo.updateCount > 0) {
                        WeMediaStats.Holder.getInstance();
                        WeMediaStats.reportListClickRed("2", subscriptionInfo.uid, subscriptionInfo.followFlag <= 0 ? 1 : 3);
                    } else {
                        WeMediaStats.Holder.getInstance();
                        WeMediaStats.reportListClickRed("2", subscriptionInfo.uid, subscriptionInfo.followFlag > 0 ? 2 : 0);
                    }
                    String subscriptionId = subscriptionInfo.id;
                    // The model's own entry is looked up by id; its unread count is zeroed in
                    // memory and in the database column, then observers are told to redraw.
                    SubscriptionInfo findSubscription = this.dataManager.findSubscription(subscriptionId);
                    if (findSubscription != null && findSubscription.updateCount > 0) {
                        findSubscription.updateCount = 0;
                        this.dataManager.database.update(new DbColumn[]{SubscriptionTable.UPDATE_COUNT}, new String[]{"0"}, subscriptionId);
                        this.dataManager.notifyObservers((NotifyItem) null);
                        break;
                    }
                }
                break;
            case 5:
            case 6:
                handled = true;
                break;
            case 8:
                // When the caller passes params2, the current window is returned in it; without
                // params2 the action is still consumed.
                if (params2 != null) {
                    params2.put(ParamKeys.RESULT, windowManager.getCurrentWindow());
                    handled = true;
                    break;
                }
                handled = true;
                break;
            case 9:
                dataManager.refresh();
                handled = true;
                break;
            case 11:
                // Action 11 comes from the list's scroll listener near the end of the list and
                // fetches with false, while actions 54 and 55 fetch with true.
                this.dataManager.fetchSubscribers(false);
                handled = true;
                break;
            case 14:
            case 15:
                subscriptionInfo = (SubscriptionInfo) params.get(WeMediaKeys.SUBSCRIPTION_INFO);
                if (subscriptionInfo != null) {
                    // Same four-way code as action 3, reported under "3" for both action 14 and
                    // action 15.
                    if (subscriptionInfo.updateCount > 0) {
                        WeMediaStats.Holder.getInstance();
                        WeMediaStats.reportListClickRed("3", subscriptionInfo.uid, subscriptionInfo.followFlag <= 0 ? 1 : 3);
                        break;
                    }
                    WeMediaStats.Holder.getInstance();
                    WeMediaStats.reportListClickRed("3", subscriptionInfo.uid, subscriptionInfo.followFlag <= 0 ? 0 : 2);
                    break;
                }
                break;
            case 24:
                handled = true;
                break;
            case 54:
                this.dataManager.fetchSubscribers(true);
                handled = true;
                break;
            case 55:
                // The view is created here if it does not exist yet, so the tips click works even
                // before the tab has been shown.
                getOrCreateView().onUpdateTipsClicked();
                this.dataManager.fetchSubscribers(true);
                // Clears the stored flag under this key; refreshUpdateTips sets it to true
                // whenever it broadcasts the tips notification.
                KeyValueStore.setBoolean("D65FD8CD53DF5BB7644F6FD330C0AA3E", false);
                com.uc.infoflow.base.stat.core.ClickStats.reportLoad(6, 0, 0L, 1);
                WeMediaStats.Holder.getInstance();
                WeMediaStats.reportListRefresh("2");
                handled = true;
                break;
            case 56:
                WeMediaStats.Holder.getInstance();
                WeMediaStats.reportListRefresh("1");
                handled = true;
                break;
            case 59:
                WeMediaStats.Holder.getInstance();
                WeMediaStats.reportListClick("4");
                // Passed as action 2 straight to uiObserver rather than through this method, so
                // the action-2 stats report above is not added.
                this.uiObserver.handleAction(2, params, params2);
                handled = true;
                break;
            default:
                break;
        }
        if (!handled) {
            return this.uiObserver.handleAction(actionId, params, params2);
        }
        return true;
    }

    private SubscribeTabBase getActiveView() {
        // A live holder's list window takes precedence over the container built in
        // getOrCreateView.
        return this.holder != null ? this.holder.subscribeListWindow : this.subscribeView;
    }

    public final SubscribeTabBase getOrCreateView() {
        if (this.subscribeView == null) {
            this.subscribeView = new SubscribeContainerWindow(this.mContext, this);
            // The view gets the current data list before it is registered as an observer and
            // before loadData, so it has rows at once and then receives later updates.
            this.subscribeView.initContent(this.dataManager.createDataList());
            this.dataManager.addObserver(this.subscribeView);
            this.dataManager.loadData();
        }
        // A view that was never laid out is measured and laid out at the window width and the
        // content height in EXACTLY mode, so callers can use its size and its children right away.
        if (getActiveView().getWidth() == 0 && getActiveView().getHeight() == 0) {
            View activeView = getActiveView();
            if (activeView != null) {
                activeView.forceLayout();
                int i = HardwareUtil.windowWidth;
                int windowContentHeight = Utilities.getWindowContentHeight(activeView.getContext());
                activeView.measure(View.MeasureSpec.makeMeasureSpec(i, 1073741824), View.MeasureSpec.makeMeasureSpec(windowContentHeight, 1073741824));
                activeView.layout(0, 0, i, windowContentHeight);
            }
        }
        return getActiveView();
    }

    public final void refreshUpdateTips(boolean showTips) {
        if (showTips) {
            // Trace: with tips wanted and active window id 1001, the tips are shown at once and
            // the flag is cleared; with tips wanted otherwise, it fetches, sets the flag and
            // broadcasts; without tips, it fetches, then sets the flag and broadcasts only when
            // there is no active view or its id is 1002.
            if (getActiveView() == null || 1001 != getActiveView().windowId) {
                this.dataManager.fetchSubscribers(true);
            } else {
                getActiveView().showUpdateTips();
                KeyValueStore.setBoolean("D65FD8CD53DF5BB7644F6FD330C0AA3E", false);
                return;
            }
        } else {
            this.dataManager.fetchSubscribers(true);
            if (getActiveView() != null && 1002 != getActiveView().windowId) {
                return;
            }
        }
        KeyValueStore.setBoolean("D65FD8CD53DF5BB7644F6FD330C0AA3E", true);
        NotificationCenter.getInstance().notify(Notification.obtain(NotificationIds.SUBSCRIPTION_UPDATE_TIPS));
    }

    @Override
    public final void onWindowStateChange(AbstractWindow abstractWindow, byte b) {
        // State 7 drops the holder, so getActiveView falls back to the container window.
        if (b == (byte) 7) {
            this.holder = null;
        }
    }
}
