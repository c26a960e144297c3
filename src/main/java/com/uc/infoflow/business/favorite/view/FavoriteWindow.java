/*
 * Builds the favourites screen as a titled window with a sync tab on one layer and the favourite
 * list on another; the list is supplied later through setFavoriteView. Actions from the sync tab
 * come back through handleAction, which passes them unchanged to the observer given at
 * construction. onSyncStateChanged redraws the sync tab for each state. It reads the last sync
 * time from KeyValueStore and falls back to the current time.
 */
package com.uc.infoflow.business.favorite.view;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.model.KeyValueStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FavoriteWindow extends TitleBarHost implements IUiObserver {
    private SyncTabContainer container;
    private FavoriteView favoriteView;
    private IUiObserver observer;

    public FavoriteWindow(Context context, IDefaultWindowCallBacks callBacks, IUiObserver observer) {
        super(context, callBacks);
        this.observer = observer;
        setTitle(ResTools.getUCString(R.string.my_favorite_title));
        this.container = new SyncTabContainer(getContext(), this);
        this.layerContainer.addView(this.container, createTabLayoutParams());
        // This runs before any FavoriteView has been set, which is why onThemeChange checks
        // favoriteView for null.
        onThemeChange();
    }

    public final void setFavoriteView(FavoriteView favoriteView) {
        // A null view is ignored. Each non-null call adds the given view to layerContainer without
        // removing an earlier one.
        if (favoriteView != null) {
            this.favoriteView = favoriteView;
            this.layerContainer.addView(this.favoriteView, createContentLayoutParams());
            onThemeChange();
        }
    }

    public final void onThemeChange() {
        super.onThemeChange();
        if (this.favoriteView != null) {
            this.favoriteView.onThemeChange();
        }
        CloudSyncTab cloudSyncTab = this.container.syncTab;
        // syncTab may be null, so it is checked before being restyled.
        if (cloudSyncTab != null) {
            cloudSyncTab.onThemeChange();
        }
    }

    public final void onTitleBarActionItemClick(int actionId) {
        super.onTitleBarActionItemClick(actionId);
    }

    public final boolean handleAction(int actionId, Params params, Params result) {
        // observer must be non-null. Every action, including the sync tab's click routed back
        // through SyncTabContainer, is passed on with its params and result untouched.
        return this.observer.handleAction(actionId, params, result);
    }

    /** syncState: 0 success, 1 syncing, 2 failed, 3 show last sync time. */
    public final void onSyncStateChanged(int syncState) {
        // Both null checks make the call do nothing until the tab exists.
        if (this.container != null) {
            SyncTabContainer syncTabContainer = this.container;
            if (syncTabContainer.syncTab != null) {
                // When no value is stored, the current time is used instead, so the tab never
                // shows the epoch. The value is read once and shared by every branch below.
                long lastSyncTime = KeyValueStore.getLongValue("57e4810c73aaa42f", System.currentTimeMillis());
                // Any value outside 0 to 3, such as 4, changes nothing.
                switch (syncState) {
                    case 0: {
                        CloudSyncTab cloudSyncTab = syncTabContainer.syncTab;
                        // Hides the hint and shows icon, title and time.
                        cloudSyncTab.labelView.setVisibility(View.GONE);
                        cloudSyncTab.iconView.setImageDrawable(ResTools.getDrawable("check_wt.png"));
                        cloudSyncTab.iconView.setVisibility(View.VISIBLE);
                        // clearAnimation stops the spinner that state 1 may have started.
                        cloudSyncTab.iconView.clearAnimation();
                        cloudSyncTab.titleView.setText(ResTools.getUCString(R.string.cloud_sync_tab_syncsuccess));
                        cloudSyncTab.titleView.setVisibility(View.VISIBLE);
                        // The pattern gives month-day and 24-hour time. Locale.US keeps the digits
                        // ASCII whatever the device locale is.
                        cloudSyncTab.timeView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(lastSyncTime)));
                        cloudSyncTab.timeView.setVisibility(View.VISIBLE);
                        return;
                    }
                    case 1: {
                        CloudSyncTab cloudSyncTab = syncTabContainer.syncTab;
                        cloudSyncTab.labelView.setVisibility(View.GONE);
                        cloudSyncTab.iconView.setImageDrawable(ResTools.getDrawable("iconRefresh_wt.png"));
                        cloudSyncTab.iconView.setVisibility(View.VISIBLE);
                        // The rotation is loaded once and kept on the tab, so later syncing states
                        // reuse it. The linear interpolator gives a steady spin.
                        if (cloudSyncTab.mAnimation == null) {
                            cloudSyncTab.mAnimation = AnimationUtils.loadAnimation(cloudSyncTab.getContext(), R.anim.clockwise_rotate_progress);
                            cloudSyncTab.mAnimation.setInterpolator(new LinearInterpolator());
                        }
                        cloudSyncTab.iconView.startAnimation(cloudSyncTab.mAnimation);
                        // The title is the sync-to string, a space, and then the account name.
                        cloudSyncTab.titleView.setText(ResTools.getUCString(R.string.cloud_sync_tab_syncto) + " " + CloudSyncTab.getAccountName());
                        cloudSyncTab.titleView.setVisibility(View.VISIBLE);
                        cloudSyncTab.timeView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(lastSyncTime)));
                        cloudSyncTab.timeView.setVisibility(View.VISIBLE);
                        return;
                    }
                    case 2: {
                        CloudSyncTab cloudSyncTab = syncTabContainer.syncTab;
                        cloudSyncTab.labelView.setVisibility(View.GONE);
                        cloudSyncTab.iconView.setImageDrawable(ResTools.getDrawable("infoflow_close_wt.png"));
                        cloudSyncTab.iconView.setVisibility(View.VISIBLE);
                        cloudSyncTab.iconView.clearAnimation();
                        cloudSyncTab.titleView.setText(ResTools.getUCString(R.string.cloud_sync_tab_syncfail));
                        cloudSyncTab.titleView.setVisibility(View.VISIBLE);
                        // Only this state treats a stored time of 0 specially: the time view gets
                        // a fixed text, and the method returns without changing that view's
                        // visibility.
                        if (lastSyncTime == 0L) {
                            cloudSyncTab.timeView.setText("\u7acb\u5373\u540c\u6b65");
                            return;
                        }
                        cloudSyncTab.timeView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(lastSyncTime)));
                        cloudSyncTab.timeView.setVisibility(View.VISIBLE);
                        return;
                    }
                    case 3:
                        // State 3 hands the layout to CloudSyncTab.showSyncedTime, the same call
                        // SyncTabContainer makes for a logged-in user.
                        syncTabContainer.syncTab.showSyncedTime(lastSyncTime);
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
